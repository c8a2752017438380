/*
 * Context- and Activity-style operations that a component exposes, so shared helpers can start
 * screens, inflate and find views, show or hide the soft keyboard, set transitions, and register,
 * unregister or send broadcasts without knowing the concrete component type.
 */
package com.evrozo.framework.core.parent;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;

public interface IFreeHandComponentHelper {

	public void startActivity(Class<? extends Activity> activity);

	public LayoutInflater getLayoutInflater();

	public Context getContext();

	public Context getApplicationContext();

	public View findViewById(int resourceId);

	public void hideSoftInputMethed(View view);

	public void showSoftInputMethed(View view);

	public void overridePendingTransition(int enterAnim, int exitAnim);

	public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter);

	public void unregisterReceiver(BroadcastReceiver receiver);

	public void sendBroadcast(String action);
}
