/* Stand-in for Umeng share (com.umeng.socialize.PlatformConfig): takes the WeChat keys; the share stand-in needs none. */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }
}
