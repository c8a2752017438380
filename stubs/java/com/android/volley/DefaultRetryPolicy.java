package com.android.volley;

/**
 * Stand-in for VolleyPlus (not the real library): timeout per attempt, number of retries after the
 * first attempt, and the factor each retry's timeout is multiplied by (1.0 keeps it).
 */
public class DefaultRetryPolicy {

	private final int timeoutMs;
	private final int maxRetries;
	private final float backoffMultiplier;

	public DefaultRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
		this.timeoutMs = timeoutMs;
		this.maxRetries = maxRetries;
		this.backoffMultiplier = backoffMultiplier;
	}

	public int getTimeoutMs() {
		return timeoutMs;
	}

	public int getMaxRetries() {
		return maxRetries;
	}

	public float getBackoffMultiplier() {
		return backoffMultiplier;
	}
}
