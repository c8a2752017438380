/*
 * Web view that configures itself at construction: its own client, JavaScript on, UTF-8 text and a
 * cache mode picked from network availability. The internal client loads every followed link in
 * this same view, records it as the current url and forwards page start, finish and error to an
 * optional external client. bindYiniuFragment attaches the script bridge, and setClearHistory
 * makes every visited-history update clear history.
 */
package com.quabelor.app.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrozo.framework.core.util.FreeHandNetWorkUtil;
import com.quabelor.app.common.util.log.YiniuLog;
import com.quabelor.app.parent.YiniuFragment;
import com.quabelor.app.widget.WebViewPlus;

public class YiniuWebView extends WebViewPlus {

    protected static final String Tag = YiniuWebView.class.getName();
    private YiniuFragment fragment;
    String title;
    private WebViewClient externalWebViewClient;
    private boolean isClearHistory = false;
    /**
     * Set only when a followed link passes through shouldOverrideUrlLoading, so it is null until
     * then and loadUrl calls from code do not change it.
     */
    private String currentUrl;

    public YiniuWebView(Context context) {
        super(context);
        initWebContent();
    }

    public YiniuWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebContent();
    }

    public YiniuWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebContent();
    }

    public void bindYiniuFragment(YiniuFragment fragment) {
        this.fragment = fragment;
        WebJavaScriptProvider provider = new WebJavaScriptProvider(getContext(),
                fragment);
        // The provider gets the title as set by setWebTitle so far and the url loaded at this
        // moment.
        provider.bindTitleAndUrl(title, getUrl());
        provider.bindWebView(this);
        addJavascriptInterface(provider, "android");
    }

    public void setWebTitle(String title) {
        this.title = title;
    }

    private void initWebContent() {
        setWebViewClient(webViewClient);
        setVerticalScrollBarEnabled(false);
        // Cache mode is chosen once here, so later network changes do not alter it; offline,
        // cached pages are used even when expired.
        if (FreeHandNetWorkUtil.isNetworkAvailable(getContext())) {
            getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    }
    
    public String getCurrentWebViewUrl() {
    	return currentUrl;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading here and returning true keeps the web view from loading the same url a
            // second time.
            view.loadUrl(url);
            currentUrl = url;
            YiniuLog.i(Tag, "currentUrl--->" + currentUrl);
            return true;
        }

        @Override
		public void doUpdateVisitedHistory(WebView view, String url,
				boolean isReload) {
			super.doUpdateVisitedHistory(view, url, isReload);
			// While the flag is on, each history update is wiped right after it is recorded.
			if (isClearHistory) {
				clearHistory();
			}
		}

		@Override
        public void onPageFinished(WebView view, String url) {
            // Only these three callbacks reach the external client; its other overrides are never
            // called.
            if (externalWebViewClient != null) {
                externalWebViewClient.onPageFinished(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (externalWebViewClient != null) {
                externalWebViewClient.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            if (externalWebViewClient != null) {
                externalWebViewClient.onReceivedError(view, errorCode, description,
                        failingUrl);
            }
        }
    };

    public void setExternalWebViewClient(WebViewClient client) {
        externalWebViewClient = client;
    }
    
    public void setClearHistory(boolean isClearHistory) {
		this.isClearHistory = isClearHistory;
	}
    
}
