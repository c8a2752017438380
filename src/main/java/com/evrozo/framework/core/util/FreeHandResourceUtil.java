/*
 * Reads a raw resource fully into memory and decodes it as UTF-8 text.
 */
package com.evrozo.framework.core.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 资源工具类
 */
public class FreeHandResourceUtil {

	/**
	 * The raw resource as UTF-8 text, null if it can't be read.
	 */
	public static String getFileFromRaw(Context context, int rawId) {
		InputStream in = null;
		try {
			in = context.getResources().openRawResource(rawId);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Bytes are copied in 4 KB chunks and decoded once at the end, so multi-byte
			// characters split across chunks stay intact.
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
