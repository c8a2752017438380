/*
 * Splits the current display width or height into equal parts and returns a fractional pixel size.
 */
package com.evrozo.framework.core.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具类
 */
public class FreeHandScreenUtil {

	/**
	 * Screen width in pixels divided by parts.
	 */
	public static float getScreenWidthAveragePart(Context context, int parts) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Float division keeps the remainder: 1080 px over 7 parts gives about 154.29, and 0 parts
		// gives Infinity.
		return dm.widthPixels / (float) parts;
	}

	public static float getScreenHeightAveragePart(Context context, int parts) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels / (float) parts;
	}
}
