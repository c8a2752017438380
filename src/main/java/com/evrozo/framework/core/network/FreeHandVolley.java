/*
 * Builds started Volley request queues and keeps one shared image loader. A queue gets a disk
 * cache or no cache, an HTTP stack chosen by platform level unless one is passed in, and a fixed
 * pool of network threads.
 */
package com.evrozo.framework.core.network;

import android.content.Context;
import android.net.http.AndroidHttpClient;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.cache.DiskBasedCache;
import com.android.volley.cache.NoCache;
import com.android.volley.cache.plus.BitmapImageCachePlus;
import com.android.volley.cache.plus.ImageLoaderPlus;
import com.android.volley.misc.NetUtils;
import com.android.volley.misc.Utils;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

class FreeHandVolley {

	private static final String DEFAULT_CACHE_DIR = "freehand";
	private static final int NETWORK_THREAD_POOL_SIZE = 8;

	private static ImageLoaderPlus mImageLoader;

	public static RequestQueue newRequestQueue(Context context, HttpStack stack, boolean setHurlDefaultCache) {

		Cache cache;
		// When true, responses can be cached on disk in a "freehand" folder under the app's cache
		// directory. Otherwise a NoCache is used, which stores nothing.
		if (setHurlDefaultCache) {
			File cacheDir = new File(context.getCacheDir(), DEFAULT_CACHE_DIR);
			cache = new DiskBasedCache(cacheDir);
		} else {
			cache = new NoCache();
		}

		if (stack == null) {
			// On Honeycomb and later the HttpURLConnection-based HurlStack is used. Older
			// platforms get an Apache HttpClient stack that sends this app's user agent.
			if (Utils.hasHoneycomb()) {
				stack = new HurlStack();
			} else {
				stack = new HttpClientStack(AndroidHttpClient.newInstance(NetUtils.getUserAgent(context)));
			}
		}

		Network network = new BasicNetwork(stack);

		// Eight threads dispatch network requests. start() must be called before the queue handles
		// anything that is added to it.
		RequestQueue queue = new RequestQueue(cache, network, NETWORK_THREAD_POOL_SIZE);
		queue.start();

		return queue;

	}

	public static RequestQueue newRequestQueue(Context context) {
		// The default queue has no cache and a platform-chosen stack.
		return newRequestQueue(context, null, false);
	}

	public static ImageLoaderPlus getImageLoader(Context context) {
		// The loader is created on the first call and reused afterwards. Only the first caller's
		// context is used to build its queue.
		if (mImageLoader == null) {
			mImageLoader = new ImageLoaderPlus(newRequestQueue(context), BitmapImageCachePlus.getInstance(null));
		}
		return mImageLoader;
	}
}
