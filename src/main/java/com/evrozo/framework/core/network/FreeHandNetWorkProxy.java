/*
 * Hands out started Volley request queues and keeps one queue per host string, so protocols aimed
 * at the same host share a queue and its worker threads.
 */
package com.evrozo.framework.core.network;

import android.content.Context;

import com.android.volley.RequestQueue;

import java.util.HashMap;

public class FreeHandNetWorkProxy {

	private static HashMap<String, RequestQueue> RequestQueueMap = new HashMap<String, RequestQueue>();

	public static RequestQueue newRequestQueue(Context context) {
		return FreeHandVolley.newRequestQueue(context);
	}

	/**
	 * The host string is used as the key exactly as given, so hosts that resolve to the same
	 * string share one queue. If the map lookup or insert throws, the caller gets a fresh queue
	 * that is not stored for reuse.
	 */
	public static RequestQueue getRequestQueue(Context context, String host) {
		RequestQueue mRequestQueue;
		try {
			if (RequestQueueMap.containsKey(host)) {
				mRequestQueue = RequestQueueMap.get(host);
			} else {
				mRequestQueue = newRequestQueue(context);
				RequestQueueMap.put(host, mRequestQueue);
			}
		} catch (Exception e) {
			mRequestQueue = newRequestQueue(context);
		}
		return mRequestQueue;
	}

}
