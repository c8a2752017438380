/*
 * Base for one kind of HTTP call. Subclasses supply the URL, the Volley request object and
 * optional default parameters. execute builds the request, merges the parameters, sets the
 * timeout, headers and caching, and adds it to a queue shared per host. Volley's success and error
 * callbacks come back to this object, which forwards them to the listeners stored by the most
 * recent execute.
 */
package com.evrozo.framework.core.network.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.evrozo.framework.core.network.FreeHandNetWorkProxy;
import com.evrozo.framework.core.network.error.FreeHandError;
import com.evrozo.framework.core.network.listener.OnErrorListener;
import com.evrozo.framework.core.network.listener.OnSuccessListener;
import com.evrozo.framework.core.util.FreeHandMapUtil;

import java.net.URI;
import java.util.HashMap;
import java.util.LinkedHashMap;

abstract class AbstractFreeHandProtocol<T1, T2> implements Response.Listener<T1>, Response.ErrorListener {

	/**
	 * A first attempt with a 5000 ms timeout, then at most one retry, as set in execute.
	 */
	private static final int DEFAULT_TIMEOUT_MS = 5 * 1000;

	protected Context context;
	private RequestQueue requestQueue;
	private OnErrorListener onErrorListener;
	private OnSuccessListener<T2> onSuccessListener;
	protected HashMap<String, String> requestParams;
	protected HashMap<String, String> requestHeaders = new HashMap<String, String>();

	private String fullUrl;

	public AbstractFreeHandProtocol(Context context) {
		super();
		this.context = context;
		// getRequestUrl runs here, inside the superclass constructor, so it must not rely on
		// fields the subclass sets in its own constructor.
		requestQueue = FreeHandNetWorkProxy.getRequestQueue(context, getRequestQueueKey());
	}

	public void execute(HashMap<String, String> p_requestParams, OnSuccessListener<T2> p_onSuccessListener, OnErrorListener p_onErrorListener) {
		execute(context, p_requestParams, p_onSuccessListener, p_onErrorListener);
	}

	public void execute(Context context, HashMap<String, String> p_requestParams, OnSuccessListener<T2> p_onSuccessListener,
			OnErrorListener p_onErrorListener) {
		// These fields are overwritten on every call, so a second execute on the same instance
		// replaces the listeners the earlier request will report to.
		this.requestParams = p_requestParams;
		this.onSuccessListener = p_onSuccessListener;
		this.onErrorListener = p_onErrorListener;

		// 解决如果有重写需要追尔取消旧的请求操作
		if (isNeedClearOldRequest()) {
			// Requests are tagged with this instance, so only this protocol's earlier requests are
			// cancelled.
			requestQueue.cancelAll(this);
		}

		Request<?> mRequest = createRequest(getRequestUrl(), this, this);

		mRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, 1, 1.0f));

		mRequest.setHeaders(requestHeaders);
		// Responses are never stored in or served from the queue's cache.
		mRequest.setShouldCache(false);

		HashMap<String, String> nonEmptyParams = FreeHandMapUtil.removeValueEmptyParams(getParams());

		if (nonEmptyParams != null) {
			mRequest.setParams(nonEmptyParams);
			// fullUrl is read only after the parameters are attached. getFullUrl stays null until
			// an execute reaches this branch, and otherwise keeps the value from the previous one.
			fullUrl = mRequest.getUrl();
		}

		// The tag must be the object cancelAll uses above, or later executes can't cancel this
		// request.
		if (isNeedClearOldRequest()) {
			mRequest.setTag(this);
		}

		requestQueue.add(mRequest);
	}

	protected OnSuccessListener<T2> getOnSuccessListener() {
		return onSuccessListener;
	}

	protected OnErrorListener getOnErrorListener() {
		return onErrorListener;
	}

	protected String getRequestQueueKey() {
		return getRequestHost();
	}

	private String getRequestHost() {
		String url = getRequestUrl();
		// The host stays "" when the URL is empty or cannot be parsed. URI.getHost can also return
		// null, for example for a relative URL.
		String host = "";
		if (!TextUtils.isEmpty(url)) {
			try {
				host = new URI(url).getHost();
			} catch (Exception e) {
			}
		}

		return host;
	}

	/**
	 * Subclasses return true so that each execute cancels the requests this instance still has
	 * pending.
	 */
	protected boolean isNeedClearOldRequest() {
		return false;
	}

	protected void addRequestHeader(String key, String value) {
		requestHeaders.put(key, value);
	}

	/**
	 * Caller parameters go in first and defaults second, so a default value wins on a shared key
	 * while the caller's key order is kept. For example, caller {page=2, q=a} with defaults
	 * {page=1, v=3} gives {page=1, q=a, v=3}.
	 */
	protected LinkedHashMap<String, String> getParams() {

		LinkedHashMap<String, String> allParams = new LinkedHashMap<String, String>();

		if (requestParams != null && requestParams.size() > 0) {
			allParams.putAll(requestParams);
		}

		LinkedHashMap<String, String> defaultParams = getDefaultParams();

		if (isNeedDefaultParams() && defaultParams != null && defaultParams.size() > 0) {
			allParams.putAll(defaultParams);
		}

		return allParams;
	}

	protected abstract boolean isNeedDefaultParams();

	protected abstract LinkedHashMap<String, String> getDefaultParams();

	@Override
	public void onErrorResponse(VolleyError error) {
		// With no error listener set, the failure is dropped.
		if (onErrorListener != null) {
			onErrorListener.onErrorResponse(getId(), new FreeHandError(error));
		}
	}

	protected abstract String getRequestUrl();

	protected abstract Request<?> createRequest(String url, Response.Listener<T1> listener, Response.ErrorListener errorListene);

	protected String getFullUrl() {
		return fullUrl;
	}

	/**
	 * This instance's hashCode, used as the tag in error callbacks so a listener can tell which
	 * protocol failed.
	 */
	public int getId() {
		return this.hashCode();
	}

}
