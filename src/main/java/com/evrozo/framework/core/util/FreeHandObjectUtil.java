package com.evrozo.framework.core.util;

import android.os.Bundle;

import java.util.Arrays;

/**
 * 对象比较工具类
 */
public class FreeHandObjectUtil {

	/**
	 * Deep equality: same keys, and equal values (nested bundles and arrays compared by content).
	 * Two null bundles are equal.
	 */
	public static boolean compareBundle(Bundle b1, Bundle b2) {
		if (b1 == b2) {
			return true;
		}
		// The cheap size test runs before the key set comparison.
		if (b1 == null || b2 == null || b1.size() != b2.size() || !b1.keySet().equals(b2.keySet())) {
			return false;
		}
		for (String key : b1.keySet()) {
			Object v1 = b1.get(key);
			Object v2 = b2.get(key);
			if (v1 instanceof Bundle && v2 instanceof Bundle) {
				if (!compareBundle((Bundle) v1, (Bundle) v2)) {
					return false;
				}
			} else if (!Arrays.deepEquals(new Object[] { v1 }, new Object[] { v2 })) {
				return false;
			}
		}
		return true;
	}
}
