package com.android.volley;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for VolleyPlus (not the real library): status, body and headers of an HTTP answer.
 * Header names are looked up case-insensitively.
 */
public class NetworkResponse {

	public final int statusCode;
	public final byte[] data;
	public final Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

	public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
		this.statusCode = statusCode;
		this.data = data;
		if (headers != null) {
			this.headers.putAll(headers);
		}
	}
}
