/*
 * Tells whether the running platform is at least API level 11 (Honeycomb).
 */
package com.evrozo.framework.core.util;

import android.os.Build;

/**
 * 系统API版本判断工具类
 */
public class FreeHandApiUtil {

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
