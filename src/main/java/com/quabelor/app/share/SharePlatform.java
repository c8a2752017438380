/*
 * Share targets offered in the selection grid, each pairing an icon with a label string resource;
 * the label also identifies the platform when an item is clicked.
 */
package com.quabelor.app.share;

import com.quabelor.app.R;

public enum SharePlatform {
    SharePlatform_Weixin(R.drawable.ic_share_to_weixin, R.string.tv_wx_share),
    SharePlatform_SMS(R.drawable.ic_share_to_sms, R.string.tv_sms_share);

    private int iconRes;
    private int namestrRes;

    SharePlatform(int icon, int namestr) {
        iconRes = icon;
        namestrRes = namestr;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getNamestrRes() {
        return namestrRes;
    }
}
