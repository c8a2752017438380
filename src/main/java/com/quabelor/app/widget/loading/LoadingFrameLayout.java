/*
 * Frame layout that inflates a loading view as a child when it is built and changes only that
 * view's visibility, through LoadingDelegate's queued messages.
 */
package com.quabelor.app.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.quabelor.uiframework.R;

public class LoadingFrameLayout extends FrameLayout implements ILoadingLayout {

	View loadingView;
	/**
	 * Runs from the delegate's handler. initLayout assigns loadingView before any queued message
	 * can run.
	 */
	ILoadingLayoutInner loadingLayoutInner = new ILoadingLayoutInner() {

		@Override
		public void showLoadingViewInner() {
			loadingView.setVisibility(View.VISIBLE);
		}

		@Override
		public void hideLoadingViewInner() {
			loadingView.setVisibility(View.GONE);
		}
	};

	/**
	 * Field initializers run before the constructor body, so the delegate exists when initLayout
	 * calls showLoadingView.
	 */
	LoadingDelegate loadingDelegate = new LoadingDelegate(loadingLayoutInner);

	public LoadingFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout();
	}

	public LoadingFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}

	public LoadingFrameLayout(Context context) {
		super(context);
		initLayout();
	}

	void initLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so addView gives it the frame's default layout params.
		loadingView = inflater.inflate(R.layout.common_loading_view, null);
		addView(loadingView);

		// The layout starts in the loading state, and this call only queues that change.
		showLoadingView();
	}

	@Override
	public void showLoadingView() {
		loadingDelegate.showLoadingView();
	}

	@Override
	public void hideLoadingView() {
		loadingDelegate.hideLoadingView();
	}

}
