/*
 * Gives code outside this package access to the single image loader built by the package-private
 * FreeHandVolley.
 */
package com.evrozo.framework.core.network;

import android.content.Context;

import com.android.volley.cache.plus.ImageLoaderPlus;

public class FreeHandImageLoaderProxy {

	public static ImageLoaderPlus getImageLoader(Context context) {
		return FreeHandVolley.getImageLoader(context);
	}

}
