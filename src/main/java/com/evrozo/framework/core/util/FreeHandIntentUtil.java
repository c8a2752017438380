/*
 * Checks whether any installed activity resolves the intent before it is started; only activities
 * matching the default category count, as startActivity requires.
 */
package com.evrozo.framework.core.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Intent工具类
 */
public class FreeHandIntentUtil {

	/**
	 * Whether some activity can handle the intent.
	 */
	public static boolean isIntentAvailable(Context context, Intent intent) {
		return context.getPackageManager()
				.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
	}
}
