package com.android.volley.cache.plus;

import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import com.android.volley.cache.DiskLruBasedCache.ImageCacheParams;

/**
 * Stand-in for VolleyPlus (not the real library): a memory LRU cache of drawables, sized as a share
 * of the VM's max memory and counted in bitmap bytes.
 */
public class BitmapImageCachePlus implements ImageCachePlus {

	private static BitmapImageCachePlus instance;

	private final LruCache<String, BitmapDrawable> cache;

	BitmapImageCachePlus(float memCacheSizePercent) {
		cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 * memCacheSizePercent)) {
			@Override
			protected int sizeOf(String key, BitmapDrawable value) {
				return value.getBitmap().getByteCount() / 1024 + 1;
			}
		};
	}

	/** The shared instance; the params of the first call (null: 1/8 of max memory) size it. */
	public static synchronized BitmapImageCachePlus getInstance(ImageCacheParams params) {
		if (instance == null) {
			instance = new BitmapImageCachePlus(params == null ? 0.125f : params.memCacheSizePercent);
		}
		return instance;
	}

	@Override
	public BitmapDrawable getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, BitmapDrawable bitmap) {
		cache.put(url, bitmap);
	}

	@Override
	public void invalidateBitmap(String url) {
		cache.remove(url);
	}

	@Override
	public void clear() {
		cache.evictAll();
	}
}
