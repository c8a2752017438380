package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for VolleyPlus (not the real library): an {@link HttpStack} over HttpURLConnection, with
 * the timeout as connect and read timeout.
 */
public class HurlStack implements HttpStack {

	private static final String[] METHODS = { "GET", "POST" };

	protected HttpURLConnection openConnection(URL url) throws IOException {
		return (HttpURLConnection) url.openConnection();
	}

	@Override
	public NetworkResponse performRequest(Request<?> request, int timeoutMs) throws IOException {
		HttpURLConnection connection = openConnection(new URL(request.getUrl()));
		try {
			connection.setConnectTimeout(timeoutMs);
			connection.setReadTimeout(timeoutMs);
			connection.setUseCaches(false);
			connection.setRequestMethod(METHODS[request.getMethod()]);
			for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
				connection.setRequestProperty(h.getKey(), h.getValue());
			}
			byte[] body = request.getBody();
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", request.getBodyContentType());
				OutputStream out = connection.getOutputStream();
				out.write(body);
				out.close();
			}
			int status = connection.getResponseCode();
			Map<String, String> headers = new HashMap<String, String>();
			for (Map.Entry<String, List<String>> h : connection.getHeaderFields().entrySet()) {
				if (h.getKey() != null) {
					headers.put(h.getKey(), h.getValue().get(0));
				}
			}
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) != -1;) {
					data.write(buf, 0, n);
				}
				in.close();
			}
			return new NetworkResponse(status, data.toByteArray(), headers);
		} finally {
			connection.disconnect();
		}
	}
}
