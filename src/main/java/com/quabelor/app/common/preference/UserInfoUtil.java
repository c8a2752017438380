/*
 * Public entry point to the user store; login state is derived from the stored user id.
 */
package com.quabelor.app.common.preference;

import android.text.TextUtils;

public class UserInfoUtil {

	public static boolean isUserLogined() {
		// A null or empty id counts as logged out.
		return !TextUtils.isEmpty(getUserId());
	}
		
	public static String getUserId() {
		return UserInfoPrefs.getInstance().getUserId();
	}
	
	public static String getUserToken(){
		return "";
	}

	public static void setUserId(String userId) {
		UserInfoPrefs.getInstance().setUserId(userId);
	}
}
