package com.android.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.nio.charset.Charset;

/**
 * Stand-in for VolleyPlus (not the real library): the body as a String, in the charset of the
 * Content-Type header (UTF-8 when none or unknown).
 */
public class StringRequest extends Request<String> {

	private final Response.Listener<String> listener;

	public StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.listener = listener;
	}

	@Override
	protected String parseNetworkResponse(NetworkResponse response) {
		return parse(response);
	}

	@Override
	protected void deliverResponse(String response) {
		listener.onResponse(response);
	}

	static String parse(NetworkResponse response) {
		// Volley falls back to ISO-8859-1; this stub uses UTF-8.
		Charset charset = Charset.forName("UTF-8");
		String contentType = response.headers.get("Content-Type");
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.regionMatches(true, 0, "charset=", 0, 8)) {
					try {
						charset = Charset.forName(part.substring(8).replace("\"", ""));
					} catch (RuntimeException e) {
						// unknown charset: UTF-8
					}
				}
			}
		}
		return new String(response.data, charset);
	}
}
