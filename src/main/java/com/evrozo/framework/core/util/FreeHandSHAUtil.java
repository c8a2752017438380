package com.evrozo.framework.core.util;

import java.security.MessageDigest;

/**
 * SHA工具类
 */
public class FreeHandSHAUtil {

	/**
	 * SHA-1 of the UTF-8 bytes, as lowercase hex.
	 */
	public static String shaEncode(String str) throws Exception {
		// "SHA" selects SHA-1, whose 20 bytes give 40 hex characters.
		byte[] digest = MessageDigest.getInstance("SHA").digest(str.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			// The & 0xff keeps negative bytes at two digits, so -1 becomes "ff".
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
