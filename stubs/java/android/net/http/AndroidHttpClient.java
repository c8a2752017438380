package android.net.http;

/**
 * Stand-in for the platform's AndroidHttpClient (removed after API 22): it only keeps the user
 * agent, which HttpClientStack sends over HttpURLConnection.
 */
public final class AndroidHttpClient {

	private final String userAgent;

	private AndroidHttpClient(String userAgent) {
		this.userAgent = userAgent;
	}

	public static AndroidHttpClient newInstance(String userAgent) {
		return new AndroidHttpClient(userAgent);
	}

	public String getUserAgent() {
		return userAgent;
	}
}
