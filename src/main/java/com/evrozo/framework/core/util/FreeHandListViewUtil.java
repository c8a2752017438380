package com.evrozo.framework.core.util;

import android.widget.ListView;

/**
 * ListView工具类
 */
public class FreeHandListViewUtil {

	/**
	 * Jumps the list to the position (header views included).
	 */
	public static void setSelectionForListView(ListView listView, int position) {
		// Jumps without animation.
		listView.setSelection(position);
	}
}
