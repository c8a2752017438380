/*
 * Hooks that do the visibility change, run from LoadingDelegate's handler.
 */
package com.quabelor.app.widget.loading;

public interface ILoadingLayoutInner {
	void showLoadingViewInner();
	void hideLoadingViewInner();
}
