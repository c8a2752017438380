package com.android.volley.misc;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Stand-in for VolleyPlus (not the real library): version check and cache directory.
 */
public class Utils {

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/** uniqueName under the external cache dir, or under the internal one when there is none. */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		File base = context.getExternalCacheDir();
		if (base == null) {
			base = context.getCacheDir();
		}
		return new File(base, uniqueName);
	}
}
