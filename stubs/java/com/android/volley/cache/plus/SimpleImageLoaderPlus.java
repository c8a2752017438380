package com.android.volley.cache.plus;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.cache.DiskBasedCache;
import com.android.volley.cache.DiskLruBasedCache.ImageCacheParams;
import com.android.volley.cache.NoCache;
import com.android.volley.error.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Stand-in for VolleyPlus (not the real library): an image loader with its own started queue (disk
 * cache in the params' directory, none without params) and its own memory cache (the params'
 * share, else 1/8). get(url, ImageView) shows the placeholder (the first drawable, or the resource
 * when its id is > 0) and then the image; a view asked for another url meanwhile keeps the newer
 * one, and on error the placeholder stays.
 */
public class SimpleImageLoaderPlus extends ImageLoaderPlus {

	private final Drawable placeHolder;
	private final WeakHashMap<ImageView, String> viewUrls = new WeakHashMap<ImageView, String>();

	public SimpleImageLoaderPlus(Context context, ArrayList<Drawable> placeHolderDrawables, ImageCacheParams imageCacheParams) {
		this(context, placeHolderDrawables == null || placeHolderDrawables.isEmpty() ? null : placeHolderDrawables.get(0),
				imageCacheParams);
	}

	public SimpleImageLoaderPlus(Context context, int defaultPlaceHolderResId, ImageCacheParams imageCacheParams) {
		this(context, defaultPlaceHolderResId > 0 ? context.getResources().getDrawable(defaultPlaceHolderResId) : null,
				imageCacheParams);
	}

	public SimpleImageLoaderPlus(FragmentActivity activity, ArrayList<Drawable> placeHolderDrawables, ImageCacheParams imageCacheParams) {
		this((Context) activity, placeHolderDrawables, imageCacheParams);
	}

	public SimpleImageLoaderPlus(FragmentActivity activity, ImageCacheParams imageCacheParams) {
		this(activity, (Drawable) null, imageCacheParams);
	}

	public SimpleImageLoaderPlus(FragmentActivity activity, int defaultPlaceHolderResId, ImageCacheParams imageCacheParams) {
		this((Context) activity, defaultPlaceHolderResId, imageCacheParams);
	}

	public SimpleImageLoaderPlus(FragmentActivity activity) {
		this(activity, (Drawable) null, null);
	}

	private SimpleImageLoaderPlus(Context context, Drawable placeHolder, ImageCacheParams params) {
		super(newQueue(params), new BitmapImageCachePlus(params == null ? 0.125f : params.memCacheSizePercent));
		this.resources = context.getResources();
		this.placeHolder = placeHolder;
	}

	private static RequestQueue newQueue(ImageCacheParams params) {
		RequestQueue queue = new RequestQueue(params == null ? new NoCache() : new DiskBasedCache(params.diskCacheDir),
				new BasicNetwork(new HurlStack()), 4);
		queue.start();
		return queue;
	}

	public void get(String requestUrl, ImageView imageView) {
		get(requestUrl, imageView, 0, 0);
	}

	public void get(final String requestUrl, final ImageView imageView, int maxWidth, int maxHeight) {
		viewUrls.put(imageView, requestUrl);
		if (placeHolder != null) {
			imageView.setImageDrawable(placeHolder);
		}
		get(requestUrl, new ImageListener() {
			@Override
			public void onResponse(ImageContainer imageContainer, boolean isImmediate) {
				// Same String instance: this is still the view's latest request.
				if (requestUrl == viewUrls.get(imageView)) {
					imageView.setImageDrawable(imageContainer.getBitmap());
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}, maxWidth, maxHeight);
	}
}
