/*
 * Sets a view's width and height, in pixels or layout constants, then reapplies the params so the
 * view lays itself out again.
 */
package com.evrozo.framework.core.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * View尺寸工具类；view还没有LayoutParams时新建一个
 */
public class FreeHandViewUtil {

	public static void setViewSize(View view, int width, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(width, height);
		}
		params.width = width;
		params.height = height;
		// Setting the params, even the same object, is what makes the view request a new layout.
		view.setLayoutParams(params);
	}

	public static void setViewWidth(View view, int width) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			// A new params object gets a wrap_content height; an existing one keeps its height.
			params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		params.width = width;
		view.setLayoutParams(params);
	}
}
