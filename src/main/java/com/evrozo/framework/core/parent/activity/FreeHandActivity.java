/*
 * Activity base class that fills in the component-helper interface with calls on the activity
 * itself: starting an activity by class, view lookup, showing and hiding the keyboard, and
 * broadcasts built from an action string. Each helper builds the platform object it needs, such as
 * an explicit Intent or the input method service, and hands it to the inherited Activity method.
 */
package com.evrozo.framework.core.parent.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evrozo.framework.core.parent.IFreeHandComponentHelper;

/**
 * 框架Activity父类，实现组件帮助接口；其余方法由Activity本身提供。
 */
public abstract class FreeHandActivity extends DelegateActivity implements IFreeHandComponentHelper {

	@Override
	public Context getContext() {
		// The activity is its own context, so callers of the helper interface get this instance.
		return this;
	}

	@Override
	public void startActivity(Class<? extends Activity> cls) {
		Intent startIntent = new Intent();
		startIntent.setClass(this, cls);
		startActivity(startIntent);
	}

	/**
	 * The platform method is generic since API 26; this keeps the interface's View return type.
	 */
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	@Override
	public void hideSoftInputMethed(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flags 0 put no conditions on hiding; the window token of v selects which window's
		// keyboard closes.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	@Override
	public void showSoftInputMethed(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, 0);
	}

	@Override
	public void sendBroadcast(String action) {
		sendBroadcast(new Intent(action));
	}
}
