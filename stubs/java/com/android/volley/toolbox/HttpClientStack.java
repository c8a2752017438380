package com.android.volley.toolbox;

import android.net.http.AndroidHttpClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for VolleyPlus (not the real library): the pre-Honeycomb stack, here HttpURLConnection
 * sending the client's user agent.
 */
public class HttpClientStack extends HurlStack {

	private final AndroidHttpClient client;

	public HttpClientStack(AndroidHttpClient client) {
		this.client = client;
	}

	@Override
	protected HttpURLConnection openConnection(URL url) throws IOException {
		HttpURLConnection connection = super.openConnection(url);
		connection.setRequestProperty("User-Agent", client.getUserAgent());
		return connection;
	}
}
