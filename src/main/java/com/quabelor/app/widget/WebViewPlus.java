package com.quabelor.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebView that serves &lt;input type=file&gt;: the file chooser is started from the WebView's
 * Activity and its result comes back through {@link #onActivityResult}. Its own WebChromeClient
 * stays installed; the one set with setWebChromeClient gets the progress calls.
 */
public class WebViewPlus extends WebView {

	/** Request code of the file chooser. */
	public static final int Request_Code_File_Chooser = 0x5A01;

	private WebChromeClient externalWebChromeClient;
	private ValueCallback<Uri[]> filePathCallback;

	public WebViewPlus(Context context) {
		super(context);
		// super is called directly because the override below only stores the client and never
		// installs it.
		super.setWebChromeClient(webChromeClient);
	}

	public WebViewPlus(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setWebChromeClient(webChromeClient);
	}

	public WebViewPlus(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setWebChromeClient(webChromeClient);
	}

	@Override
	public void setWebChromeClient(WebChromeClient client) {
		// The given client is not installed; the internal client forwards only onProgressChanged
		// to it. Passing null stops that forwarding.
		externalWebChromeClient = client;
	}

	/**
	 * Hands the picked file (none when cancelled) to the page waiting for it.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes belong to the host Activity's own calls. A null callback means no
		// chooser is pending or it has already been answered.
		if (requestCode != Request_Code_File_Chooser || filePathCallback == null) {
			return;
		}
		// Cancel, or a result with no data, hands back null, which is the cancel answer.
		Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
		filePathCallback.onReceiveValue(uri != null ? new Uri[] { uri } : null);
		// The callback is cleared so it can be answered only once.
		filePathCallback = null;
	}

	/**
	 * Field initializers run after the WebView constructor and before the constructor bodies here,
	 * so this is set when they install it.
	 */
	private WebChromeClient webChromeClient = new WebChromeClient() {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (externalWebChromeClient != null) {
				externalWebChromeClient.onProgressChanged(view, newProgress);
			}
		}

		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
				FileChooserParams params) {
			// Only an Activity can start the chooser for a result.
			if (!(getContext() instanceof Activity)) {
				// Returning false tells WebView that this client did not handle the request.
				return false;
			}
			if (filePathCallback != null) {
				// An earlier request that is still pending gets null first, so each callback
				// receives exactly one value.
				filePathCallback.onReceiveValue(null);
			}
			// This is kept until the host Activity passes its result to onActivityResult.
			filePathCallback = callback;
			((Activity) getContext()).startActivityForResult(
					Intent.createChooser(params.createIntent(), null), Request_Code_File_Chooser);
			return true;
		}
	};
}
