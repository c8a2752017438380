/* Stand-in for Umeng share (com.umeng.socialize.PlatformConfig): keeps the WeChat keys it is given. */
package com.umeng.socialize;

public class PlatformConfig {

    /** The WeChat app id and secret last set, for tests. */
    public static volatile String weixinAppId;
    public static volatile String weixinAppSecret;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }
}
