/*
 * Groups the string tags that YiniuLog uses to label messages and to name per-tag log files.
 * YiniuLog's console allow-list holds every one of these tags except yiniuUrlExcute.
 */
package com.quabelor.app.common.util.log;

public class LogTag {
    public static final String yiniuProtocol = "yiniuProtocol";
    /**
     * Not in YiniuLog's console allow-list, so in console mode nothing logged under this tag is
     * printed.
     */
    public static final String yiniuUrlExcute = "yiniuUrlExcute";
    public static final String fragmentNames = "fragmentNames";
    public static final String fragmentStacks = "fragmentStacks";
    /**
     * The constant name differs from its value, and the value is what appears as the tag and in
     * the log-file name.
     */
    public static final String trace = "showFragmentAndArrangeStack";
    public static final String fragment_Lifecycle = "fragment_Lifecycle";
    public static final String yiniutest = "yiniutest";
    public static final String yiniupush = "yiniupush";
    public static final String yiniuSplashBanner = "yiniuSplashBanner";
    public static final String yiniuWebContentUrl = "yiniuWebContentUrl";
    public static final String dynamic_module="dynamic_module";
    public static final String dynamic_home_page="dynamic_home_page";
    public static final String fragment_performance="fragment_performance";
    public static final String fragmentStacks_Restore="fragmentStacks_Restore";
    public static final String style_data_factory="style_data_factory";
}
