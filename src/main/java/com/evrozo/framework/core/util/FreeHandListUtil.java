/*
 * Treats a null list and a list with no elements alike as empty.
 */
package com.evrozo.framework.core.util;

import java.util.List;

/**
 * List工具类
 */
public class FreeHandListUtil {

	public static boolean isEmpty(List<?> list) {
		return list == null || list.size() == 0;
	}
}
