/*
 * Decodes Base64 text into raw bytes using the platform's default flags.
 */
package com.evrozo.framework.core.util;

import android.util.Base64;

/**
 * Base64工具类
 */
public class FreeHandBase64Util {

	public static byte[] decode(String str) {
		return Base64.decode(str, Base64.DEFAULT);
	}
}
