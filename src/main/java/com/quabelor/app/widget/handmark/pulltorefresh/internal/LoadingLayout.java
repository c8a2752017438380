package com.quabelor.app.widget.handmark.pulltorefresh.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quabelor.app.widget.handmark.pulltorefresh.PullToRefreshBase;
import com.quabelor.uiframework.R;

/**
 * Header of a PullToRefreshBase. It inflates getLoadingLayoutResId() into itself (the layout holds
 * fl_inner and the views bound below) and hands each pull state change to the *Impl hooks.
 * The mode, orientation and attrs are not used: there is one vertical header look.
 */
public abstract class LoadingLayout extends FrameLayout {

	protected ImageView mHeaderImage;
	protected View mHeaderText;
	protected View mSubHeaderText;
	protected View mHeaderProgress;

	public LoadingLayout(Context context, PullToRefreshBase.Mode mode,
			PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context);
		// This runs in the constructor, so an override of getLoadingLayoutResId executes before
		// the subclass's own fields are initialised and must not use them.
		LayoutInflater.from(context).inflate(getLoadingLayoutResId(), this);
		// The image view has to exist because it is used just below. The three other views may be
		// missing and then stay null.
		mHeaderImage = (ImageView) findViewById(R.id.pull_to_refresh_image);
		mHeaderText = findViewById(R.id.pull_to_refresh_text);
		mSubHeaderText = findViewById(R.id.pull_to_refresh_sub_text);
		mHeaderProgress = findViewById(R.id.pull_to_refresh_progress);

		// getDefaultDrawableResId and onLoadingDrawableSet also run during construction, with the
		// same limit on subclass fields.
		Drawable imageDrawable = getResources().getDrawable(getDefaultDrawableResId());
		mHeaderImage.setImageDrawable(imageDrawable);
		onLoadingDrawableSet(imageDrawable);
	}

	/** 下拉中, scaleOfLayout is the pulled distance / the header height */
	public final void onPull(float scaleOfLayout) {
		// For example, 60 px pulled on a 120 px header gives 0.5.
		onPullImpl(scaleOfLayout);
	}

	public final void pullToRefresh() {
		pullToRefreshImpl();
	}

	public final void releaseToRefresh() {
		releaseToRefreshImpl();
	}

	public final void refreshing() {
		refreshingImpl();
	}

	public final void reset() {
		resetImpl();
	}

	public final void refreshComplete(PullToRefreshBase pullToRefreshBase) {
		// An override of refreshCompleteImpl has to set RESET itself at some point, or the
		// pull-to-refresh state is never set back to RESET.
		refreshCompleteImpl(pullToRefreshBase);
	}

	/**
	 * 刷新完成: by default the state goes back to RESET at once; a header with an end animation
	 * sets it when the animation is over.
	 */
	protected void refreshCompleteImpl(PullToRefreshBase pullToRefreshBase) {
		pullToRefreshBase.setState(PullToRefreshBase.State.RESET);
	}

	protected int getLoadingLayoutResId() {
		return R.layout.loadinglayout_header_vertical;
	}

	protected abstract int getDefaultDrawableResId();

	protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

	protected abstract void onPullImpl(float scaleOfLayout);

	protected abstract void pullToRefreshImpl();

	protected abstract void refreshingImpl();

	protected abstract void releaseToRefreshImpl();

	protected abstract void resetImpl();
}
