package com.android.volley.cache.plus;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.request.ImageRequest;

/**
 * Stand-in for VolleyPlus (not the real library): loads images through a queue into a memory cache
 * keyed by url. A cached image is handed to the listener at once (isImmediate true); otherwise the
 * listener gets exactly one later callback on the main looper: the image (isImmediate false) or the
 * error. Call get on the main thread.
 */
public class ImageLoaderPlus {

	private final RequestQueue requestQueue;
	private final ImageCachePlus imageCache;
	/** Used for the drawables' density; null gives the default density. */
	Resources resources;

	public interface ImageListener extends Response.ErrorListener {
		void onResponse(ImageContainer imageContainer, boolean isImmediate);
	}

	/** The result of a get; its bitmap is null while the image is still loading. */
	public static class ImageContainer {

		private final BitmapDrawable bitmap;

		ImageContainer(BitmapDrawable bitmap) {
			this.bitmap = bitmap;
		}

		public BitmapDrawable getBitmap() {
			return bitmap;
		}
	}

	public ImageLoaderPlus(RequestQueue queue, ImageCachePlus imageCache) {
		this.requestQueue = queue;
		this.imageCache = imageCache;
	}

	public ImageContainer get(String requestUrl, ImageListener listener) {
		return get(requestUrl, listener, 0, 0);
	}

	/**
	 * Unlike Volley's ImageLoader, there is no main-thread check, no immediate null-bitmap
	 * callback before loading, and the cache key ignores the size.
	 */
	public ImageContainer get(final String requestUrl, final ImageListener listener, int maxWidth, int maxHeight) {
		BitmapDrawable cached = imageCache.getBitmap(requestUrl);
		if (cached != null) {
			ImageContainer container = new ImageContainer(cached);
			listener.onResponse(container, true);
			return container;
		}
		requestQueue.add(new ImageRequest(requestUrl, resources, null, new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap response) {
				BitmapDrawable drawable = new BitmapDrawable(resources, response);
				imageCache.putBitmap(requestUrl, drawable);
				listener.onResponse(new ImageContainer(drawable), false);
			}
		}, maxWidth, maxHeight, Bitmap.Config.ARGB_8888, listener));
		return new ImageContainer(null);
	}
}
