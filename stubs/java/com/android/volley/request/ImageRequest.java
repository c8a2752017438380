package com.android.volley.request;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;

/**
 * Stand-in for VolleyPlus (not the real library): GETs an image over the network and decodes it
 * with the given config, scaled down (aspect kept) to fit maxWidth x maxHeight; 0 leaves that side
 * free. The Resources and ContentResolver are not used here.
 */
public class ImageRequest extends Request<Bitmap> {

	private final Response.Listener<Bitmap> listener;
	private final int maxWidth;
	private final int maxHeight;
	private final Bitmap.Config config;

	public ImageRequest(String url, Resources resources, ContentResolver contentResolver, Response.Listener<Bitmap> listener,
			int maxWidth, int maxHeight, Bitmap.Config decodeConfig, Response.ErrorListener errorListener) {
		// Keeps the default retry policy; Volley's ImageRequest sets 1000 ms, 2 retries and a
		// backoff of 2.
		super(Method.GET, url, errorListener);
		this.listener = listener;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		this.config = decodeConfig;
	}

	@Override
	protected Bitmap parseNetworkResponse(NetworkResponse response) throws VolleyError {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length, options);
		if (bitmap == null) {
			throw new VolleyError("Cannot decode image: " + getUrl());
		}
		float scale = 1f;
		if (maxWidth > 0) {
			scale = Math.min(scale, (float) maxWidth / bitmap.getWidth());
		}
		if (maxHeight > 0) {
			scale = Math.min(scale, (float) maxHeight / bitmap.getHeight());
		}
		if (scale < 1f) {
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
					Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
		}
		return bitmap;
	}

	@Override
	protected void deliverResponse(Bitmap response) {
		listener.onResponse(response);
	}
}
