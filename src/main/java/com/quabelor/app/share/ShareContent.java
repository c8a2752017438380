/*
 * Plain holder for shared text, links, an image given as a URL or a bitmap, and a flag saying
 * whether sharing is allowed.
 */
package com.quabelor.app.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

public class ShareContent {
    public static final String CAN_SHARE = "1";
    public static final String CANNOT_SHARE = "0";
    public String title;
    public String contentDesc;
    public String contentUrl;
    public String imageUrl;
    public Bitmap imageBitmap;
    public Bitmap sharecontent;
    public String isCanShare;
    public String smsContentUrl;

    /**
     * Sharing is allowed unless isCanShare equals "0", ignoring case; null, empty, "1" or any
     * other value all count as allowed.
     */
    public boolean isShare() {
        if (TextUtils.isEmpty(isCanShare)) {
            return true;
        } else {
            return !isCanShare.equalsIgnoreCase(CANNOT_SHARE);
        }
    }

    @Override
    public String toString() {
        return "[title:" + title + ",content:" + contentDesc + ",contentUrl:" + contentUrl + ",imageUrl:" + imageUrl + "]";
    }
}
