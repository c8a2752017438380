package com.evrozo.framework.core.util;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Map工具类
 */
public class FreeHandMapUtil {

	/**
	 * Copy of the params without null or empty values, in the same order.
	 */
	public static LinkedHashMap<String, String> removeValueEmptyParams(LinkedHashMap<String, String> params) {
		// params must not be null. The result keeps the insertion order.
		LinkedHashMap<String, String> result = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Drops both null and "".
			if (!TextUtils.isEmpty(entry.getValue())) {
				result.put(entry.getKey(), entry.getValue());
			}
		}
		return result;
	}
}
