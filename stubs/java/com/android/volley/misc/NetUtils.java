package com.android.volley.misc;

import android.content.Context;

/**
 * Stand-in for VolleyPlus (not the real library): the user agent, "packageName/versionCode".
 */
public class NetUtils {

	public static String getUserAgent(Context context) {
		try {
			return context.getPackageName() + "/" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return "volley/0";
		}
	}
}
