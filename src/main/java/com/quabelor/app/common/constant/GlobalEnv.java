/*
 * Fixes the database file name and the app's folders on external storage.
 */
package com.quabelor.app.common.constant;

import android.os.Environment;

public class GlobalEnv {

    public static final String UNKNOWN_STRING = "<unknown>";

    public static final String DB_NAME = "xqkd.db";
    /**
     * Computed once when the class loads, so every path built from it keeps that root for the life
     * of the process.
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().toString();
    /**
     * The only folder without ROOT_DIR in front, so code using it must prefix a root itself.
     */
    public static final String DOWNLOAD_FILE_FOLDER = "/Yiniu/Download/";
    public static final String SPLASH_IMAGE_FOLDER = ROOT_DIR + "/Yiniu/SplashImage/";
    // 统计信息缓存文件夹
    public static final String Statistic_Cache_FOLDER = ROOT_DIR + "/Yiniu/.Statistic/";
    // 事件信息统计缓存文件夹
    public static final String Event_Record_Statistic_Cache_FOLDER = ROOT_DIR + "/Yiniu/.Statistic/.EventRecord";
    // 异常信息缓存路径
    public static final String Exception_Cache_FOLDER = ROOT_DIR + "/Yiniu/.Exception/";
    public static final String UserInfo_FOLDER = ROOT_DIR + "/Yiniu/.UserInfo/";
    public static final String LOG_FOLDER = ROOT_DIR + "/Yiniu/log/";

    public static final String FOLDER_VER = ".ver";
}
