/*
 * Checks the state of external storage and formats byte counts for display.
 */
package com.evrozo.framework.core.util;

import android.content.Context;
import android.os.Environment;
import android.text.format.Formatter;

/**
 * SD卡工具类
 */
public class FreeHandSdcardUtil {

	public static boolean hasSDCard() {
		// Storage mounted read-only reports a different state, so it counts as absent here.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Mounted and writable.
	 */
	public static boolean isSDCardAvailable() {
		return hasSDCard() && Environment.getExternalStorageDirectory().canWrite();
	}

	/**
	 * Human-readable size, e.g. "1.20 MB".
	 */
	public static String formatSize(Context context, long size) {
		return Formatter.formatFileSize(context, size);
	}
}
