/*
 * Header in which the header image rests at the left padding while the user pulls, then flies to
 * the right edge once a refresh completes. Only after the flight ends is the pull view put into
 * RESET. The text and progress views become INVISIBLE for the flight and visible again on the next
 * pull.
 */
package com.quabelor.app.widget.handmark.pulltorefresh.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.evrozo.framework.core.util.FreeHandApiUtil;
import com.evrozo.framework.core.util.FreeHandScreenUtil;
import com.quabelor.app.common.util.log.YiniuLog;
import com.quabelor.app.widget.handmark.pulltorefresh.PullToRefreshBase;
import com.quabelor.uiframework.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class FlyLoadingLayout extends LoadingLayout {

	private float curX = -1;
	public FlyLoadingLayout(Context context, PullToRefreshBase.Mode mode,
			PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);

	}

	@Override
	public void onLoadingDrawableSet(Drawable imageDrawable) {
		
	}

	@Override
	protected void refreshingImpl() {
		 YiniuLog.i("animTest", "refreshingImpl-->"+System.currentTimeMillis());
	}

	@Override
	protected void refreshCompleteImpl(PullToRefreshBase pullToRefreshBase) {
		 YiniuLog.i("animTest", "refreshCompleteImpl-->"+System.currentTimeMillis());
		// Completion does not reset the pull view here. playAnim does that when the flight ends.
		playAnim(pullToRefreshBase); 
	}
	
 	@Override
	protected void resetImpl() {
		 YiniuLog.i("animTest", "resetImpl-->"+System.currentTimeMillis()); 
	}

	@Override
	protected void pullToRefreshImpl() {
		YiniuLog.i("animTest", "pullToRefreshImpl-->"+System.currentTimeMillis()); 
		// Undoes hideLoadingViews from the previous flight and puts back the resting drawable.
		showLoadingViews();
		getAnimImageView().setImageDrawable(getResources().getDrawable(R.drawable.bg_fly)); 
		// When this check is false, x is not set here, so the image keeps the x it already has.
		if( FreeHandApiUtil.hasHoneycomb() ){
			getAnimImageView().setX(getResources().getDimensionPixelSize(R.dimen.header_footer_left_right_padding));
		} 	 
	}

	@Override
	protected void releaseToRefreshImpl() {
		YiniuLog.i("animTest", "releaseToRefreshImpl-->"+System.currentTimeMillis()); 
		  
	}

	@Override
	protected void onPullImpl(float scaleOfLayout) {
		YiniuLog.i("animTest", "onPullImpl-->"+System.currentTimeMillis()); 
	}

	private void playAnim(final PullToRefreshBase pullToRefreshBase){
		hideLoadingViews();
		
		if (curX == -1) {
			curX = ViewHelper.getX(getAnimImageView());
		}
		
		// Right end of the flight: the width value minus the image's measured width minus the side
		// padding. Example: 1080 - 48 - 30 = 1002.
		float maxX = FreeHandScreenUtil.getScreenWidthAveragePart(getContext(), 1) - getAnimImageView().getMeasuredWidth() - getResources().getDimensionPixelSize(R.dimen.header_footer_left_right_padding);
		
		getAnimImageView().setImageDrawable(getResources().getDrawable(R.drawable.fly_h));  
		// Runs from the current x, read through ViewHelper, to maxX in 800 ms.
		ObjectAnimator x = ObjectAnimator.ofFloat(getAnimImageView(), "x", ViewHelper.getX(getAnimImageView()), maxX);
		x.setDuration(800);
		x.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// The pull view moves to RESET only here, after the flight has finished.
				pullToRefreshBase.setState(PullToRefreshBase.State.RESET);
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		x.start();
	}
	 
	@Override
	protected int getDefaultDrawableResId() {
		return R.drawable.bg_fly;
	}
	
	/**
	 * Returns the view that playAnim and pullToRefreshImpl move and redraw. A subclass can return
	 * a different one.
	 */
	protected ImageView getAnimImageView(){
		return mHeaderImage;
	}

	@Override
	protected int getLoadingLayoutResId() {
		// Layout resource id given to the base class in place of its default.
		return R.layout.pull_to_refresh_header_vertical_fly;
	}
	
	private void hideLoadingViews(){
		// INVISIBLE rather than GONE, so the hidden views keep their space and the layout does not
		// shift during the flight.
		if(mHeaderText.getVisibility() == View.VISIBLE){
			mHeaderText.setVisibility(View.INVISIBLE);
		}

		if(mHeaderProgress.getVisibility() == View.VISIBLE){
			mHeaderProgress.setVisibility(View.INVISIBLE);
		}
		
		if(mSubHeaderText.getVisibility() == View.VISIBLE){
			mSubHeaderText.setVisibility(View.INVISIBLE);
		}
	}
	
	private void showLoadingViews(){
		// Only INVISIBLE views are shown again, so a view set GONE elsewhere stays GONE.
		if (View.INVISIBLE == mHeaderText.getVisibility()) {
			mHeaderText.setVisibility(View.VISIBLE);
		}

		if (View.INVISIBLE == mHeaderProgress.getVisibility()) {
			mHeaderProgress.setVisibility(View.VISIBLE);
		}

		if (View.INVISIBLE == mSubHeaderText.getVisibility()) {
			mSubHeaderText.setVisibility(View.VISIBLE);
		}
	}

}
