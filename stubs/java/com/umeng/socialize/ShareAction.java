/*
 * Stand-in for Umeng share (com.umeng.socialize.ShareAction): keeps what is shared; share() reports an
 * error when the platform's app (WeChat: com.tencent.mm) is not installed, else success, on the main
 * looper. Nothing goes over the network.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    /** The last action shared, for tests. */
    public static volatile ShareAction lastShared;

    private final Activity activity;
    private UMShareListener callback;
    public SHARE_MEDIA platform;
    public String text;
    public String targetUrl;
    public String title;
    public UMImage media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public void share() {
        lastShared = this;
        boolean installed;
        try {
            activity.getPackageManager().getPackageInfo(platform.packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        final boolean ok = installed;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (ok) {
                    callback.onResult(platform);
                } else {
                    callback.onError(platform, new Throwable(platform.packageName + " is not installed"));
                }
            }
        });
    }
}
