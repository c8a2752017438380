/*
 * Defines a cache of BitmapDrawable images keyed by URL, with per-entry invalidation and full
 * clearing.
 */
package com.android.volley.cache.plus;

import android.graphics.drawable.BitmapDrawable;

public interface ImageCachePlus {

	BitmapDrawable getBitmap(String url);

	void putBitmap(String url, BitmapDrawable bitmap);

	void invalidateBitmap(String url);

	void clear();
}
