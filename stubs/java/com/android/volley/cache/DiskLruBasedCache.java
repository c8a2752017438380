package com.android.volley.cache;

import android.content.Context;

import com.android.volley.misc.Utils;

import java.io.File;

/**
 * Stand-in for VolleyPlus (not the real library): only its ImageCacheParams are used; the image
 * loader stores its disk entries with a {@link DiskBasedCache} in that directory.
 */
public final class DiskLruBasedCache {

	private DiskLruBasedCache() {
	}

	/** Where and how large the image caches of a loader are. */
	public static class ImageCacheParams {

		public final File diskCacheDir;
		/** Share of the VM's max memory for the bitmap memory cache. */
		public float memCacheSizePercent = 0.125f;

		public ImageCacheParams(Context context, String diskCacheDirectoryName) {
			diskCacheDir = Utils.getDiskCacheDir(context, diskCacheDirectoryName);
		}

		public void setMemCacheSizePercent(float percent) {
			memCacheSizePercent = percent;
		}
	}
}
