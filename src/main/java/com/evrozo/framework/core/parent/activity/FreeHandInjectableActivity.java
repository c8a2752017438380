/*
 * Activity base that turns on framework injection right after its parent's onCreate has finished.
 */
package com.evrozo.framework.core.parent.activity;

import android.os.Bundle;

/**
 * 需要框架帮忙注入Activity
 */

public abstract class FreeHandInjectableActivity extends FreeHandActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Enable Inject Delegate
		enableInjectDelegate();
	}

}
