package com.android.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

/**
 * Stand-in for VolleyPlus (not the real library): a multipart POST answered with a String, read
 * like {@link StringRequest}.
 */
public class SimpleMultiPartRequest extends MultiPartRequest<String> {

	private final Response.Listener<String> listener;

	public SimpleMultiPartRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(Method.POST, url, errorListener);
		this.listener = listener;
	}

	@Override
	protected String parseNetworkResponse(NetworkResponse response) {
		return StringRequest.parse(response);
	}

	@Override
	protected void deliverResponse(String response) {
		listener.onResponse(response);
	}
}
