package com.android.volley;

import com.android.volley.error.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for VolleyPlus (not the real library): one HTTP request. For GET the params are appended
 * to the URL as a UTF-8 URL-encoded query; for POST they are the form-encoded body.
 */
public abstract class Request<T> {

	public interface Method {
		int GET = 0;
		int POST = 1;
	}

	private final int method;
	private final String url;
	private final Response.ErrorListener errorListener;
	private Map<String, String> headers = new HashMap<String, String>();
	private Map<String, String> params;
	private Object tag;
	private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 1, 1f);
	private boolean shouldCache = true;
	private volatile boolean canceled;

	public Request(int method, String url, Response.ErrorListener errorListener) {
		this.method = method;
		this.url = url;
		this.errorListener = errorListener;
	}

	public int getMethod() {
		return method;
	}

	public String getUrl() {
		// Volley's getUrl returns the URL unchanged; here GET params are appended, so they also
		// enter the cache key.
		if (method != Method.GET || params == null || params.isEmpty()) {
			return url;
		}
		return url + (url.indexOf('?') < 0 ? '?' : '&') + encodeParams(params);
	}

	public String getCacheKey() {
		return getUrl();
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}

	/** The body to send, or null for none. */
	public byte[] getBody() {
		if (method == Method.GET || params == null || params.isEmpty()) {
			return null;
		}
		return encodeParams(params).getBytes(StandardCharsets.UTF_8);
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public DefaultRetryPolicy getRetryPolicy() {
		return retryPolicy;
	}

	public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
		this.retryPolicy = retryPolicy;
	}

	public boolean shouldCache() {
		return shouldCache;
	}

	public void setShouldCache(boolean shouldCache) {
		this.shouldCache = shouldCache;
	}

	public void cancel() {
		canceled = true;
	}

	public boolean isCanceled() {
		return canceled;
	}

	/** Runs on a worker thread; throws for an answer it cannot use. */
	protected abstract T parseNetworkResponse(NetworkResponse response) throws VolleyError;

	/** Runs on the main looper. */
	protected abstract void deliverResponse(T response);

	/** Runs on the main looper; a null error listener drops the error. */
	public void deliverError(VolleyError error) {
		if (errorListener != null) {
			errorListener.onErrorResponse(error);
		}
	}

	private static String encodeParams(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return sb.toString();
	}
}
