/*
 * Holds the Bugly and Weixin credentials chosen at start-up. init picks either the test set or the
 * release set of constants, and the getters return whatever was picked. KdpApplication calls init
 * in its main process with YiniuAppUtil.isTestMode(). Before init runs, every getter returns null.
 */
package com.quabelor.app.common.constant;

import android.content.Context;

public class APIKeysManager {

	private static final String Key_Bugly_Test = "YOUR_BUGLY_APP_ID_TEST";
    private static final String Key_Bugly = "YOUR_BUGLY_APP_ID";
    private static String BuglyAppID = null;

    private final static String Key_Weixin_APP_ID_Test = "YOUR_WEIXIN_APP_ID_TEST";
    private final static String Key_Weixin_APP_SECRET_Test = "YOUR_WEIXIN_APP_SECRET_TEST";

    private final static String Key_Weixin_APP_ID = "YOUR_WEIXIN_APP_ID";
    private final static String Key_Weixin_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";

    private static String WeixinAppID = null;
    private static String WeixinAppSecret = null;

	/**
	 * The context argument is not read; only the flag decides, and a later call overwrites the
	 * earlier choice.
	 */
	public static void init(Context context, boolean isTestedPackage){
		if(isTestedPackage){
			BuglyAppID = Key_Bugly_Test;
            WeixinAppID = Key_Weixin_APP_ID_Test;
            WeixinAppSecret = Key_Weixin_APP_SECRET_Test;
        }
		else{
			BuglyAppID = Key_Bugly;
            WeixinAppID = Key_Weixin_APP_ID;
            WeixinAppSecret = Key_Weixin_APP_SECRET;
        }
	}

	public static String getBuglyAppId() {
		return BuglyAppID;
	}

    public static String getWeixinAppId() {
        return WeixinAppID;
    }

    public static String getWeixinAppSecret() {
        return WeixinAppSecret;
    }

}
