package com.android.volley.error;

import com.android.volley.NetworkResponse;

/**
 * Stand-in for VolleyPlus (not the real library): a failed request. networkResponse is set when the
 * server answered with status >= 400, null for transport, timeout and parse failures.
 */
public class VolleyError extends Exception {

	public final NetworkResponse networkResponse;

	public VolleyError(NetworkResponse response) {
		// Volley leaves the message null here.
		super("HTTP " + response.statusCode);
		networkResponse = response;
	}

	public VolleyError(String message) {
		super(message);
		networkResponse = null;
	}

	public VolleyError(Throwable cause) {
		super(cause);
		networkResponse = null;
	}
}
