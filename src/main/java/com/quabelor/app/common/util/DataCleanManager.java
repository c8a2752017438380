package com.quabelor.app.common.util;

import android.content.Context;

import com.quabelor.app.KdpApplication;

import java.io.File;

/**
 * 清除应用的用户数据（与 pm clear 相同的范围）
 */
public class DataCleanManager {

	/**
	 * Deletes the app's cache, files, shared_prefs and databases and its external cache (the
	 * image cache of CacheUtils lies in one of the cache dirs). The caller restarts the app
	 * afterwards.
	 */
	public static void clearAppUserData(String packageName) {
		// Paths come from the application context.
		Context context = KdpApplication.getInstance();
		String dataDir = context.getApplicationInfo().dataDir;
		deleteContents(context.getCacheDir());
		deleteContents(context.getFilesDir());
		deleteContents(new File(dataDir, "shared_prefs"));
		deleteContents(new File(dataDir, "databases"));
		deleteContents(context.getExternalCacheDir());
	}

	/** 删除目录下的所有内容，目录本身保留 */
	private static void deleteContents(File dir) {
		// listFiles is null for a missing dir or a plain file.
		File files[] = dir != null ? dir.listFiles() : null;
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					// Children go first, since delete fails on a non-empty folder.
					deleteContents(f);
				}
				f.delete();
			}
		}
	}
}
