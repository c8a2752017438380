/*
 * Show and hide contract that the loading layouts offer to callers.
 */
package com.quabelor.app.widget.loading;

public interface ILoadingLayout {
	void showLoadingView();
	void hideLoadingView();
}
