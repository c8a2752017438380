/*
 * Base dialog that applies the YiniuDialog style, closes on an outside touch and calls the
 * overridable reset hook before every show, so subclasses can restore state first.
 */
package com.quabelor.app.parent.dialog;

import android.content.Context;

import com.evrozo.framework.core.parent.dialog.FreeHandInjectableDialog;
import com.quabelor.uiframework.R;

/**
 * 	体现框架中最基类的dialog
 */
public class YiniuDialog extends FreeHandInjectableDialog {
	
	public YiniuDialog(Context context) {
		super(context, R.style.YiniuDialog);
		setCanceledOnTouchOutside(true);
	}
	
	/**
	 * 子类覆盖，以便在show之前重置
	 */
	protected void reset() {
		
	}
	
	@Override
	public void show() {
		reset();
		super.show();
	}
}
