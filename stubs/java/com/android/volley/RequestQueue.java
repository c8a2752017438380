package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.VolleyError;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for VolleyPlus (not the real library): start() runs threadPoolSize daemon worker threads
 * that take added requests in order, answer them from the cache (when the request should be cached)
 * or the network, and parse them; results and errors are posted to the main looper. Cancelled
 * requests are skipped and their pending deliveries dropped.
 */
public class RequestQueue {

	private final Cache cache;
	private final Network network;
	private final int threadPoolSize;
	private final LinkedBlockingQueue<Request<?>> waiting = new LinkedBlockingQueue<Request<?>>();
	private final Set<Request<?>> current = new HashSet<Request<?>>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public RequestQueue(Cache cache, Network network, int threadPoolSize) {
		this.cache = cache;
		this.network = network;
		this.threadPoolSize = threadPoolSize;
	}

	public void start() {
		for (int i = 0; i < threadPoolSize; i++) {
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					while (true) {
						try {
							process(waiting.take());
						} catch (InterruptedException e) {
							return;
						}
					}
				}
			}, "volley-" + i);
			t.setDaemon(true);
			t.start();
		}
	}

	public void add(Request<?> request) {
		synchronized (current) {
			current.add(request);
		}
		waiting.add(request);
	}

	/** Cancels every queued or undelivered request whose tag equals the given one. */
	public void cancelAll(Object tag) {
		synchronized (current) {
			for (Request<?> r : current) {
				// Volley matches tags by identity and rejects a null tag; here equals decides, and
				// a null tag throws NullPointerException.
				if (tag.equals(r.getTag())) {
					r.cancel();
				}
			}
		}
	}

	private <T> void process(final Request<T> request) {
		if (request.isCanceled()) {
			finish(request);
			return;
		}
		try {
			NetworkResponse response = request.shouldCache() ? cache.get(request.getCacheKey()) : null;
			boolean fromNetwork = response == null;
			if (fromNetwork) {
				response = network.performRequest(request);
			}
			final T result = request.parseNetworkResponse(response);
			// Caches whatever the cache headers say, unlike Volley.
			if (fromNetwork && request.shouldCache()) {
				cache.put(request.getCacheKey(), response);
			}
			deliver(request, new Runnable() {
				@Override
				public void run() {
					request.deliverResponse(result);
				}
			});
		} catch (Exception e) {
			final VolleyError error = e instanceof VolleyError ? (VolleyError) e : new VolleyError(e);
			deliver(request, new Runnable() {
				@Override
				public void run() {
					request.deliverError(error);
				}
			});
		}
	}

	private void deliver(final Request<?> request, final Runnable delivery) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				finish(request);
				if (!request.isCanceled()) {
					delivery.run();
				}
			}
		});
	}

	private void finish(Request<?> request) {
		synchronized (current) {
			current.remove(request);
		}
	}
}
