/*
 * Maps null to the empty string and passes any other string through unchanged.
 */
package com.evrozo.framework.core.util;

/**
 * 字符串工具类
 */
public class FreeHandStringUtil {

	public static String nullStrToEmpty(String str) {
		return str == null ? "" : str;
	}
}
