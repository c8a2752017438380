package com.android.volley;

import com.android.volley.error.VolleyError;

/**
 * Stand-in for VolleyPlus (not the real library): performs one request, retries included.
 */
public interface Network {

	NetworkResponse performRequest(Request<?> request) throws VolleyError;
}
