package com.android.volley.toolbox;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.error.VolleyError;

import java.io.IOException;

/**
 * Stand-in for VolleyPlus (not the real library): runs the request on the stack; an IOException
 * (timeout, refused connection) is retried as the request's retry policy allows; status >= 400 is
 * a VolleyError carrying the response, without retry.
 */
public class BasicNetwork implements Network {

	private final HttpStack stack;

	public BasicNetwork(HttpStack stack) {
		this.stack = stack;
	}

	@Override
	public NetworkResponse performRequest(Request<?> request) throws VolleyError {
		DefaultRetryPolicy policy = request.getRetryPolicy();
		int timeoutMs = policy.getTimeoutMs();
		for (int attempt = 0;; attempt++) {
			NetworkResponse response;
			try {
				response = stack.performRequest(request, timeoutMs);
			} catch (IOException e) {
				if (attempt >= policy.getMaxRetries()) {
					throw new VolleyError(e);
				}
				timeoutMs = (int) (timeoutMs * policy.getBackoffMultiplier());
				continue;
			}
			if (response.statusCode >= 400) {
				throw new VolleyError(response);
			}
			return response;
		}
	}
}
