/*
 * Opens app content requested by an external launch: a non-empty extern_open_argument string extra
 * is parsed as JSON into a Banner and passed to TransactUtil.startFragmentForBanner. A null intent
 * or a missing or empty extra does nothing, and any parse or navigation exception is only logged.
 */
package com.quabelor.app.common.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evrozo.framework.core.util.GsonUtil;
import com.quabelor.app.common.entity.Banner;
import com.quabelor.app.common.util.log.YiniuLog;

public class YiniuIntentUtil {

    /**
     * 处理外部打开的Intent跳转
     *
     * @param context
     * @param intent
     */
    public static void doForExternOpenIntent(Context context, Intent intent) {
        if (intent != null && intent.hasExtra("extern_open_argument")) {
            String extern_open_argument = intent.getStringExtra("extern_open_argument");
            if (!TextUtils.isEmpty(extern_open_argument)) {
                try {
                    Banner banner = GsonUtil.fromJson(extern_open_argument, Banner.class);
                    TransactUtil.startFragmentForBanner(context, banner);
                } catch (Exception e) {
                	YiniuLog.e(e.getMessage());
                }
            }
        }
    }
}
