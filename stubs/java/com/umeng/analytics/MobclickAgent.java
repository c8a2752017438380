/*
 * Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): keeps what it is told in memory
 * for tests to read; nothing goes over the network.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {

    /** Every call in order, as "method argument", e.g. "onPageStart SplashActivity", "onResume SplashActivity". */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static void onPageStart(String page) {
        calls.add("onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        calls.add("onPageEnd " + page);
    }

    public static void onResume(Context context) {
        calls.add("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        calls.add("onPause " + context.getClass().getSimpleName());
    }

    public static void onKillProcess(Context context) {
        calls.add("onKillProcess " + context.getClass().getSimpleName());
    }

    public static void updateOnlineConfig(Context context) {
        calls.add("updateOnlineConfig " + context.getClass().getSimpleName());
    }

    public static void openActivityDurationTrack(boolean track) {
        calls.add("openActivityDurationTrack " + track);
    }

    public static void setSessionContinueMillis(long millis) {
        calls.add("setSessionContinueMillis " + millis);
    }
}
