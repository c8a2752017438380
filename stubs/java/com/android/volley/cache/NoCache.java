package com.android.volley.cache;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;

/**
 * Stand-in for VolleyPlus (not the real library): a cache that stores nothing.
 */
public class NoCache implements Cache {

	@Override
	public NetworkResponse get(String key) {
		return null;
	}

	@Override
	public void put(String key, NetworkResponse response) {
	}
}
