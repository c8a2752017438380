/* Stand-in for Umeng share (com.umeng.socialize.bean.SHARE_MEDIA): the platforms shared to, with the app each needs. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm");

    /** Package of the app that must be installed to share to this platform. */
    public final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }
}
