package com.android.volley.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Stand-in for VolleyPlus (not the real library): a request whose body is multipart/form-data made
 * of the added params (UTF-8), in the order added; params given by setParams are not sent.
 */
public abstract class MultiPartRequest<T> extends Request<T> {

	private static final String BOUNDARY = "VolleyPlusStandInBoundary";

	private final ArrayList<String[]> parts = new ArrayList<String[]>();

	public MultiPartRequest(int method, String url, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
	}

	public void addMultipartParam(String name, String contentType, String value) {
		parts.add(new String[] { name, contentType, value });
	}

	@Override
	public String getBodyContentType() {
		return "multipart/form-data; boundary=" + BOUNDARY;
	}

	@Override
	public byte[] getBody() {
		StringBuilder sb = new StringBuilder();
		for (String[] part : parts) {
			sb.append("--").append(BOUNDARY).append("\r\n");
			sb.append("Content-Disposition: form-data; name=\"").append(part[0]).append("\"\r\n");
			sb.append("Content-Type: ").append(part[1]).append("\r\n\r\n");
			sb.append(part[2]).append("\r\n");
		}
		sb.append("--").append(BOUNDARY).append("--\r\n");
		return sb.toString().getBytes(Charset.forName("UTF-8"));
	}
}
