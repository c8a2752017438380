package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.cache.NoCache;

/**
 * Stand-in for VolleyPlus (not the real library): a started queue without cache, over HurlStack,
 * with 4 worker threads.
 */
public class Volley {

	public static RequestQueue newRequestQueue(Context context) {
		RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 4);
		queue.start();
		return queue;
	}
}
