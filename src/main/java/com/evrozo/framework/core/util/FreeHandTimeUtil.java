/*
 * Builds a new formatter on each call, using the default locale and time zone.
 */
package com.evrozo.framework.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 */
public class FreeHandTimeUtil {

	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
