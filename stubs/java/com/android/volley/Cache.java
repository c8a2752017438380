package com.android.volley;

/**
 * Stand-in for VolleyPlus (not the real library): a response cache keyed by the request's cache key.
 */
public interface Cache {

	/** The stored response, or null. */
	NetworkResponse get(String key);

	void put(String key, NetworkResponse response);
}
