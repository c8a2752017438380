package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;

import java.io.IOException;

/**
 * Stand-in for VolleyPlus (not the real library): sends one request and returns the answer
 * whatever its status.
 */
public interface HttpStack {

	NetworkResponse performRequest(Request<?> request, int timeoutMs) throws IOException;
}
