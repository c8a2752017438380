/*
 * Relative layout that adds a loading view as a child when it is built and toggles only that
 * view's visibility, through LoadingDelegate's queued messages.
 */
package com.quabelor.app.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.quabelor.uiframework.R;

public class LoadingRelativeLayout extends RelativeLayout implements
		ILoadingLayout {

	View loadingView;
	/**
	 * Runs from the delegate's handler, after initLayout has assigned loadingView.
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
	 * Built in a field initializer, so it exists before initLayout calls showLoadingView.
	 */
	LoadingDelegate loadingDelegate = new LoadingDelegate(loadingLayoutInner);

	public LoadingRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initLayout();
	}

	public LoadingRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}

	public LoadingRelativeLayout(Context context) {
		super(context);
		initLayout();
	}

	void initLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Added with the layout's default params, so it carries no position rules.
		loadingView = inflater.inflate(R.layout.common_loading_view, null);
		addView(loadingView);

		// The layout starts in the loading state, and the children show through only after
		// hideLoadingView is called.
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
