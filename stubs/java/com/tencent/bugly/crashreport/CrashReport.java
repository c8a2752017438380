/* Stand-in for Bugly (com.tencent.bugly.crashreport.CrashReport): keeps what it is told; reports nothing. */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    /** The app id of the last init, for tests; null until then. */
    public static volatile String appId;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
    }
}
