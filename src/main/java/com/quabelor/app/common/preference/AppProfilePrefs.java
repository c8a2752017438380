/*
 * Persists the downloaded app profile as a JSON string with its version number, plus a cached host
 * URL, in one preferences file through a lazily created singleton. Profile content and version
 * keys pass through buildKey, so test-mode runs against the WAN test host keep a separate copy,
 * while the host URL key is shared by every mode.
 */
package com.quabelor.app.common.preference;

import android.content.Context;

import com.evrozo.framework.core.preference.AbstractSharePreference;
import com.quabelor.app.KdpApplication;
import com.quabelor.app.common.network.YiniuHost;
import com.quabelor.app.common.util.YiniuAppUtil;

/**
 * 
 * 配置文件Preference<br>
 */
final class AppProfilePrefs extends AbstractSharePreference {

	interface Keys {
		String key_app_profile_content = "app_profile_content";
		String key_app_profile_version = "app_profile_version";
		String key_app_host_url = "app_host_url";
	}

	private static AppProfilePrefs instance;

	AppProfilePrefs(String name, Context ctx) {
		super(name, ctx);
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance, bound to the
	 * application context.
	 */
	static synchronized AppProfilePrefs getInstance() {
		if (instance == null) {
			instance = new AppProfilePrefs("app_profile_preferences", KdpApplication.getInstance());
		}
		return instance;
	}

	/**
	 * 保存配置内容
	 * @param content
	 */
	void setAppProfileContent(String content) {
		putString(buildKey(Keys.key_app_profile_content),content);
	}

	/**
	 * @return 配置内容
	 */
	String getAppProfileContent(){
		return getString(buildKey(Keys.key_app_profile_content));
	}

	// 测试模式且为外网测试环境时，使用单独的key
	private String buildKey(String key) {
		// Example: "app_profile_version" becomes "app_profile_version_debug" only when both checks
		// pass; otherwise the key comes back unchanged.
		if (YiniuAppUtil.isTestMode() && YiniuHost.isWanTestHost()) {
			key+="_debug";
		}
		return key;
	}

	/**
	 * 保存配置文件版本号
	 * @param version 版本号
	 */
	void setAppProfileVer(int version) {
		putInt(buildKey(Keys.key_app_profile_version), version);
	}


	/**
	 * @return 配置文件版本号
	 */
	int getAppProfileVer() {
		return getInt(buildKey(Keys.key_app_profile_version));
	}


	/**
	 * 保存Host Url到本地缓存
	 * @param url Host Url
	 */
	void setAppHostUrl(String url) {
		putString(Keys.key_app_host_url, url);
	}

	/**
	 * 获取以缓存的ApHost Url
	 * @return Host Url
	 */
	String getAppHostUrl(){
		return getString(Keys.key_app_host_url);
	}

}
