/* Stand-in for Umeng analytics (com.umeng.analytics.AnalyticsConfig): keeps the channel it is given. */
package com.umeng.analytics;

public class AnalyticsConfig {

    /** The last channel set, for tests; null until set. */
    public static volatile String channel;

    public static void setChannel(String channel) {
        AnalyticsConfig.channel = channel;
    }
}
