/*
 * Loads the page given in the intent extra url into a full-screen WebView, holding network images
 * back until the page is partly loaded.
 */
package com.quabelor.app.web;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quabelor.app.R;

public class FullScreenVideoActivity extends Activity {


    private WebView web_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_content_play_video_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN );

        web_content = (WebView) findViewById(R.id.web_content);
        initWebContent();
    }

    /**
     * 初始化web content
     */
    private void initWebContent() {
        String url = getIntent().getStringExtra("url");

        // A missing or empty url leaves the WebView blank, and the progress client is never
        // installed.
        if (!TextUtils.isEmpty(url)) {
            web_content.loadUrl(url);
            web_content.setWebChromeClient(webChromeClient);
            // Blocking images here pairs with the progress client, which lifts the block once
            // loading reaches 30.
            web_content.getSettings().setBlockNetworkImage(true);
        }
    }

    /**
     * Built as a field initializer, so it exists before onCreate calls initWebContent.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Images wait for the page, as on the web pages.
            if (newProgress >= 30) {
                view.getSettings().setBlockNetworkImage(false);
            }
        }
    };
}
