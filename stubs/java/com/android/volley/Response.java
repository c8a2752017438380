package com.android.volley;

import com.android.volley.error.VolleyError;

/**
 * Stand-in for VolleyPlus (not the real library): the callback types; both are called on the main
 * looper.
 */
public final class Response {

	private Response() {
	}

	public interface Listener<T> {
		void onResponse(T response);
	}

	public interface ErrorListener {
		void onErrorResponse(VolleyError error);
	}
}
