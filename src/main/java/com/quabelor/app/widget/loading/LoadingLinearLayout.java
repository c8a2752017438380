/*
 * Linear layout that shows a loading view in place of its other children. Showing saves each
 * child's visibility and sets the child GONE, and hiding restores the saved values and hides the
 * loading view. Both steps run from LoadingDelegate's handler and share one array indexed by child
 * position.
 */
package com.quabelor.app.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quabelor.uiframework.R;

public class LoadingLinearLayout extends LinearLayout implements ILoadingLayout {

	View loadingView;
	ILoadingLayoutInner loadingLayoutInner = new ILoadingLayoutInner() {

		@Override
		public void showLoadingViewInner() {
			// Sized over the children that exist now; the same index is used for getChildAt and the
			// saved array.
			initVisVisibility();
			for (int i = 0; i < childVisVisibility.length; i++) {
				View v = LoadingLinearLayout.this.getChildAt(i);
				// The loading view's slot is skipped here and in hideLoadingViewInner, so its
				// entry stays 0.
				if (v != loadingView) {
					// Saved before hiding, so a child that was already GONE or INVISIBLE gets that
					// value back.
					childVisVisibility[i] = v.getVisibility();
					v.setVisibility(View.GONE);
				}
			}

			loadingView.setVisibility(View.VISIBLE);
		}

		@Override
		public void hideLoadingViewInner() {
			// Restores by position, so the children must keep the order and count they had at the
			// last show.
			for (int i = 0; i < childVisVisibility.length; i++) {
				View v = LoadingLinearLayout.this.getChildAt(i);
				if (v != loadingView) {
					// Example: a child saved as INVISIBLE at index 2 goes back to INVISIBLE.
					v.setVisibility(childVisVisibility[i]);
				}
			}

			loadingView.setVisibility(View.GONE);
		}
	};

	LoadingDelegate loadingDelegate = new LoadingDelegate(loadingLayoutInner);

	public LoadingLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public LoadingLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public LoadingLinearLayout(Context context) {
		super(context);
		initView();
	}

	void initView() {
		// Runs before initLayout, while there are no children yet, so the first array has length
		// 0.
		initVisVisibility();
		initLayout();
	}

	private int[] childVisVisibility;

	void initVisVisibility() {
		// Sized by the current child count; each show sizes it again, after the XML children and
		// the loading view are added.
		childVisVisibility = new int[getChildCount()];
	}

	void initLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loadingView = inflater.inflate(R.layout.common_loading_view, null);
		addView(loadingView);
		// The cast holds because addView gave the child this layout's LinearLayout params. The
		// loading view is then stretched to fill the layout in both directions.
		LinearLayout.LayoutParams lineaLayoutParams = (LayoutParams) loadingView
				.getLayoutParams();
		lineaLayoutParams.width = LayoutParams.MATCH_PARENT;
		lineaLayoutParams.height = LayoutParams.MATCH_PARENT;
		loadingView.setLayoutParams(lineaLayoutParams);

		// Only queued, so the first show runs once the current pass that built the layout returns,
		// and it counts children added in that pass.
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
