/*
 * Package-private shared-preferences store for the signed-in user's profile strings, which
 * UserInfoUtil reaches through getInstance. Each setter and getter maps one field to one string
 * entry named in Keys, read and written through the AbstractSharePreference helpers.
 */
package com.quabelor.app.common.preference;

import android.content.Context;

import com.evrozo.framework.core.preference.AbstractSharePreference;
import com.quabelor.app.KdpApplication;

final class UserInfoPrefs extends AbstractSharePreference {
	private static UserInfoPrefs instance;

	UserInfoPrefs(String name, Context ctx) {
		super(name, ctx);
	}

	/**
	 * Synchronized so two threads cannot each create an instance; the first call binds the store
	 * to the application context under a fixed file name.
	 */
	static synchronized UserInfoPrefs getInstance() {
		if (instance == null) {
			instance = new UserInfoPrefs("userinfo_kdp_preferences", KdpApplication.getInstance());
		}

		return instance;
	}

	/*** key token **/
	void setToken(String token) {
		putString(Keys.key_token, token);
	}

	String getToken() {
		return getString(Keys.key_token);
	}
	
	/*** 用户名 ***/
	void setUserName(String userName) {
		putString(Keys.key_username, userName);
	}

	String getUserName() {
		return getString(Keys.key_username);
	}
	
	/*** 昵称 **/
	void setUserNickName(String nickname) {
		putString(Keys.key_usernickname, nickname);
	}

	String getUserNickName() {
		return getString(Keys.key_usernickname);
	}
	
	/*** 用户ID */
	void setUserId(String userId) {
		putString(Keys.key_userid, userId);
	}

	String getUserId() {
		return getString(Keys.key_userid);
	}
	
	/*** 用户手机号 */
	void setUserPhone(String phone) {
		putString(Keys.key_userphone, phone);
	}

	String getUserPhone() {
		return getString(Keys.key_userphone);
	}
	/*** 用户头像 */
	void setUserAvatarUrl(String url) {
		putString(Keys.key_user_avatar_url, url);
	}

	String getUserAvatarUrl() {
		return getString(Keys.key_user_avatar_url);
	}

	/**
	 * These strings are the stored entry names; renaming one leaves data saved under the old name
	 * unread.
	 */
	interface Keys {
		String key_token = "key_token";
		String key_username = "key_username";
		String key_usernickname = "key_usernickname";
		String key_userid = "key_userid";
		String key_userphone = "key_userphone";
		String key_user_avatar_url = "key_user_avatar_url";
	}

}
