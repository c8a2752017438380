package com.evrozo.framework.core.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Activity工具类
 */
public class FreeHandActivityUtil {

	/**
	 * Whether an activity of the given class is the base or top of one of the running tasks.
	 */
	public static boolean isActivityInRunningTask(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// className must be the fully qualified name. getRunningTasks is deprecated, and newer
		// platforms list only the caller's own tasks.
		for (ActivityManager.RunningTaskInfo task : am.getRunningTasks(Integer.MAX_VALUE)) {
			if ((task.baseActivity != null && className.equals(task.baseActivity.getClassName()))
					|| (task.topActivity != null && className.equals(task.topActivity.getClassName()))) {
				return true;
			}
		}
		return false;
	}
}
