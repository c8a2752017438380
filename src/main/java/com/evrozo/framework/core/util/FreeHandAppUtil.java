/*
 * Static helpers that query the package manager and activity manager about this app: its version
 * code, its debuggable flag, whether the current process has a given name and whether another
 * package is installed.
 */
package com.evrozo.framework.core.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * 应用信息工具类
 */
public class FreeHandAppUtil {

	/**
	 * versionCode of this app, 0 if it can't be read.
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static boolean isApkDebugable(Context context) {
		// Reads the debuggable bit from the installed app's flags, not from a build constant.
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	/**
	 * Whether the current process has the given name.
	 */
	public static boolean isNamedProcess(Context context, String processName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		int pid = Process.myPid();
		if (am.getRunningAppProcesses() != null) {
			for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
				if (info.pid == pid) {
					// The first entry with this process's pid decides the result; the method
					// returns false when no entry matches or the list is null.
					return processName.equals(info.processName);
				}
			}
		}
		return false;
	}

	public static boolean isPackageExist(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
