/*
 * Runnable that posts itself on construction to a Handler on the constructing thread's Looper, at
 * once or after a delay; that thread must have a Looper, and run is empty, so the work comes from
 * an override.
 */
package com.quabelor.app.common.util;

import android.os.Handler;

public class MainThreadRunner implements Runnable {

	public MainThreadRunner(long delayMillis) {
		super();
		Handler handler = new Handler();
		handler.postDelayed(this, delayMillis);
	}

	public MainThreadRunner() {
		super();
		Handler handler = new Handler();
		handler.post(this);
	}

	@Override
	public void run() {

	}

}
