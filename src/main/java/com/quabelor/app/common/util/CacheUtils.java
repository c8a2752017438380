/*
 * Reports and clears the disk cache directory named "thumbs" as resolved by Volley's misc Utils;
 * both methods look only at the directory's direct children.
 */
package com.quabelor.app.common.util;

import android.content.Context;

import com.android.volley.misc.Utils;
import com.evrozo.framework.core.util.FreeHandFileUtil;
import com.evrozo.framework.core.util.FreeHandSdcardUtil;

import java.io.File;

public class CacheUtils {

	/**获取格式化后的缓存大小*/
	public static String getCacheSizeFormatStr(Context context) {
		String str = "";
		File cacheDir = Utils.getDiskCacheDir(context, "thumbs");
		if (cacheDir != null) {
			long length = 0l;
			// listFiles returns null when the path is not a readable directory; the size then
			// stays 0 and is still formatted.
			File files[] = cacheDir.listFiles();
			if (files != null) {
				for (File f : files) {
					length += f.length();
				}
			}
			str = FreeHandSdcardUtil.formatSize(context, length);
		}
		return str;
	}

	public static void clearCache(Context context) {
		File cacheDir = Utils.getDiskCacheDir(context, "thumbs");
		if (cacheDir != null) {
			File files[] = cacheDir.listFiles();
			if (files != null) {
				for (File f : files) {
					FreeHandFileUtil.deleteFile(f.getAbsolutePath());
				}
			}
		}

	}
}
