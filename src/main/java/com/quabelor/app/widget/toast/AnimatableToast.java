package com.quabelor.app.widget.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 带进出动画的Toast. The view is shown in a Toast window (the callers pass the Application
 * context), plays the enter animation, and after duration ms plays the exit animation; the window
 * is cancelled when the exit animation is over.
 */
public class AnimatableToast implements IToast {

	/**
	 * This handler uses the main looper, so the runnables touch the view on the UI thread
	 * whichever thread built the toast.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Toast toast;
	private View view;
	private Animation enterAnimation;
	private Animation exitAnimation;
	private int duration;

	public AnimatableToast(Context context) {
		toast = new Toast(context);
		// The window stays up longer than any duration used here; cancelRunnable closes it.
		toast.setDuration(Toast.LENGTH_LONG);
	}

	public void setEnterAnimation(Animation animation) {
		enterAnimation = animation;
	}

	public void setExitAnimation(Animation animation) {
		exitAnimation = animation;
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		toast.setGravity(gravity, xOffset, yOffset);
	}

	public void setView(View view) {
		// The view has to be set before show or setText, which use it directly.
		this.view = view;
		toast.setView(view);
	}

	/**
	 * @param duration time in ms before the exit animation starts
	 */
	public void setDuration(int duration) {
		// Left unset it is 0, so the exit animation starts right after show.
		this.duration = duration;
	}

	@Override
	public void setText(CharSequence s) {
		((TextView) view.findViewById(android.R.id.message)).setText(s);
	}

	/**
	 * Showing again while visible restarts the enter animation and the duration.
	 */
	@Override
	public void show() {
		// Pending hide and cancel tasks from an earlier show are dropped, so an old timer cannot
		// close this showing.
		handler.removeCallbacks(hideRunnable);
		handler.removeCallbacks(cancelRunnable);
		view.startAnimation(enterAnimation);
		toast.show();
		handler.postDelayed(hideRunnable, duration);
	}

	private Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			view.startAnimation(exitAnimation);
			// The window closes once the exit animation's duration has passed; with duration 2000
			// and a 300 ms exit, that is about 2300 ms after show. exitAnimation has to be set by
			// now.
			handler.postDelayed(cancelRunnable, exitAnimation.getDuration());
		}
	};

	private Runnable cancelRunnable = new Runnable() {
		@Override
		public void run() {
			toast.cancel();
		}
	};
}
