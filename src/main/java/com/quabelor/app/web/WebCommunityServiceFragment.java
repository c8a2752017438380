/*
 * Adds three things to the inherited WebContentFragment: a retry view for load errors, a
 * JavaScript bridge named android, and a broadcast receiver that reloads the page. The receiver
 * lives from onViewCreated to onDestroyView. Every reload goes through reloadUrl, which adds the
 * page's own params once and then the app's default params.
 */
package com.quabelor.app.web;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quabelor.app.R;
import com.quabelor.app.common.util.UrlUtil;
import com.quabelor.app.listener.OnRepeatClickListener;

public class WebCommunityServiceFragment extends WebContentFragment {
    protected static final String Tag = WebCommunityServiceFragment.class.getName();
    View urlLoad_Error;
    private Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView is still called, but its view is discarded in favour of this layout.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.web_community_service_fragment, null);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        urlLoad_Error = findViewById(R.id.layout_load_error);
        urlLoad_Error.setOnClickListener(new OnRepeatClickListener() {

            @Override
            public void onRepeatClick(View v) {
                // Tapping the error view hides it, shows the loading progress and reloads the
                // current page.
                urlLoad_Error.setVisibility(View.GONE);
                progress_webpage_loading.setVisibility(View.VISIBLE);
                if (web_content != null) {
                    web_content.reload();
                }
            }
        });

        // Paired with the unregisterReceiver call in onDestroyView.
        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_webcommunityservice_url_update");
        filter.addAction("action_login_status_change");
        filter.addAction("action_reload_first_url");
        registerReceiver(receiver, filter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A URL update prefers key_return_Url and falls back to key_paysuccess_url; with
            // neither, nothing reloads.
            if ("action_webcommunityservice_url_update".equalsIgnoreCase(intent
                    .getAction())) {
                String returnUrl = intent.getStringExtra("key_return_Url");
                String paySuccessUrl = intent.getStringExtra("key_paysuccess_url");
                if (!TextUtils.isEmpty(returnUrl)) {
                    reloadUrl(returnUrl);
                } else if (!TextUtils.isEmpty(paySuccessUrl)) {
                    reloadUrl(paySuccessUrl);
                }
            }
            
            else if ("action_login_status_change".equals(intent.getAction())) {
                // 用户登录状态变化后刷新页面
                String currenturl = web_content.getCurrentWebViewUrl();

                // With no current WebView URL, the fragment's url field is reloaded instead.
                if (TextUtils.isEmpty(currenturl)) {
                    currenturl = url;
                }
                reloadUrl(currenturl);
            }

            else if ("action_reload_first_url".equals(intent.getAction())) {
                if (!TextUtils.isEmpty(getFirstLoadUrl())) {
                    reloadUrl(getFirstLoadUrl());
                }
            }
        }
    };

    protected void reloadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The page's own params go after '?' or '&', unless the url already holds them.
            if (!TextUtils.isEmpty(getUrlParams()) && !url.contains(getUrlParams().substring(1))) {
                String params = getUrlParams();
                if (url.contains("?")) {
                    params = params.replace("?", "&");
                }
                url += params;
            }
            // The default params from UrlUtil are added on every reload, after the page's own.
            web_content.loadUrl(UrlUtil.appendDefaultParamsToUrl(url));
        }
    }

    @Override
    protected void initView() {
        super.initView();
        WebJavaScriptProvider provider = new WebJavaScriptProvider(getContext(), this);
        // The provider gets the title and URL as they stand at setup time, not later ones.
        provider.bindTitleAndUrl(web_content.getTitle(), web_content.getUrl());
        provider.bindWebView(web_content);
        // Page scripts reach the provider as the global object android.
        web_content.addJavascriptInterface(provider, "android");
    }

    @Override
    protected void onLoadingProcessChange(int newProgress) {
        String url = "";
        if (!TextUtils.isEmpty(web_content.getUrl())) {
            url = web_content.getUrl().replace("http://", "");
        }
        if (!TextUtils.isEmpty(web_content.getTitle()) && !web_content.getTitle().equalsIgnoreCase(url)) {
            setTitleBarText(web_content.getTitle());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterReceiver(receiver);
    }

    @Override
    public void onUrlLoadReceivedError() {
        // Null-checked because the error view is only found in onViewCreated.
        if(urlLoad_Error != null){
            urlLoad_Error.setVisibility(View.VISIBLE);
        }
    }
}
