package com.quabelor.app.widget.toast;

/**
 * Common interface of the app's toasts (YiniuToast and AnimatableToast).
 */
public interface IToast {

	public void show();

	/**
	 * AnimatableToast writes s into its view's android.R.id.message TextView.
	 */
	public void setText(CharSequence s);
}
