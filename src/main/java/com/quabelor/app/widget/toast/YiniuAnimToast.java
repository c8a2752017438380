package com.quabelor.app.widget.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.evrozo.framework.core.util.FreeHandScreenUtil;
import com.evrozo.framework.core.util.FreeHandViewUtil;
import com.quabelor.app.R;

public class YiniuAnimToast extends AnimatableToast {

	/**
	 * One shared instance serves all makeToast calls. It is created on the first call and reused
	 * after that.
	 */
	private static IToast toast = null;

	/**
	 * Construct an empty Toast object. You must call
	 * {@link #setView} before you can call {@link #show}.
	 * 
	 * @param context
	 *            The context to use. Usually your
	 *            {@link android.app.Application} or {@link android.app.Activity}
	 *            object.
	 */
	public YiniuAnimToast(Context context) {
		super(context);
		Animation enter_anim = AnimationUtils.loadAnimation(context,
				R.anim.slide_in_from_top);
		Animation exit_anim = AnimationUtils.loadAnimation(context,
				R.anim.slide_out_to_top);
		enter_anim.setRepeatCount(0);
		exit_anim.setRepeatCount(0);
		// Fill-after keeps each animation's final frame, so the toast stays where the animation
		// leaves it.
		enter_anim.setFillAfter(true);
		exit_anim.setFillAfter(true);

		enter_anim.setFillBefore(false);
		exit_anim.setFillBefore(false);
		setEnterAnimation(enter_anim);
		setExitAnimation(exit_anim);

		setGravity(Gravity.TOP, 0, 0);

	}

	/**
	 * Make a standard toast that just contains a text view.
	 * 
	 * @param context
	 *            The context to use. Usually your
	 *            {@link android.app.Application} or {@link android.app.Activity}
	 *            object.
	 * @param text
	 *            The text to show. Can be formatted text.
	 * @param duration
	 *            How long to display the message. Either {#LENGTH_SHORT} or
	 *            {#LENGTH_LONG}
	 * 
	 */
	public static YiniuAnimToast makeToastInner(Context context,
			CharSequence text, int duration) {
		YiniuAnimToast result = new YiniuAnimToast(context);

		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflate.inflate(R.layout.xqkd_anim_toast, null);
		// The layout must provide a TextView with android.R.id.message, or setText below fails.
		TextView tv = (TextView) v.findViewById(android.R.id.message);

		tv.setText(text);

		result.setView(v);
		result.setDuration(duration);
		// Inflating with a null root drops the layout's own width, so the width is set explicitly
		// here.
		FreeHandViewUtil.setViewWidth(v,
				(int) FreeHandScreenUtil.getScreenWidthAveragePart(context, 1));
		return result;
	}

	public static IToast makeToast(Context context, String msg, int duration) {
		// Only the first call's context and duration take effect. Later calls just replace the
		// text.
		if (toast == null)
			toast = makeToastInner(context.getApplicationContext(), msg, duration);
		toast.setText(msg);
		return toast;

	}
}
