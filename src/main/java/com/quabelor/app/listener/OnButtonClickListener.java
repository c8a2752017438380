/*
 * Callbacks for a confirm button and a cancel button, each given the clicked View.
 */
package com.quabelor.app.listener;

import android.view.View;

public interface OnButtonClickListener {
	public void onOKButtonClick(View view);
	public void onCancelButtonClick(View view);
}
