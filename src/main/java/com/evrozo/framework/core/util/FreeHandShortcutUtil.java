package com.evrozo.framework.core.util;

import android.content.Context;
import android.content.Intent;

/**
 * 桌面快捷方式工具类
 */
public class FreeHandShortcutUtil {

	private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

	/**
	 * A shortcut can only be made when the app has a launcher activity.
	 */
	public static boolean needCreateShortcut(Context context) {
		// Null when the package has no launcher activity.
		return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()) != null;
	}

	/**
	 * Asks the launcher for a shortcut to the launcher activity, with the app label and the icon.
	 */
	public static void createShortcut(Context context, int iconRes) {
		Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, iconRes));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
				context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		// Asks launchers that honour this extra not to add a second shortcut.
		shortcut.putExtra("duplicate", false);
		// Sent as a broadcast, so launchers that ignore this action add nothing.
		context.sendBroadcast(shortcut);
	}
}
