/*
 * Shows one web page chosen through the fragment arguments "url", "title" and "is_hide_titlebar",
 * under a title bar whose right button opens a share dialog. onViewCreated reads the arguments and
 * sets up the bar; initView then loads the url with default params added, hooks this fragment's
 * two clients into YiniuWebView and binds the fragment so the page script can call share and
 * forceSendWebPageStatistic. Load progress drives a spinner, a single lifting of the network image
 * block and, at 100, a page statistics event built from url, title and any extra JSON set on the
 * fragment. Share content is parsed from JSON the page sends, or built from title and url when
 * none has arrived.
 */
package com.quabelor.app.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quabelor.app.R;
import com.quabelor.app.common.triggerevent.YiniuEventTrigger;
import com.quabelor.app.common.util.UrlUtil;
import com.quabelor.app.common.util.YiniuAppUtil;
import com.quabelor.app.common.util.log.YiniuLog;
import com.quabelor.app.parent.YiniuFragment;
import com.quabelor.app.share.ShareContent;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebContentFragment extends YiniuFragment {

    private final static String Tag = WebContentFragment.class.getName();

    protected YiniuWebView web_content;
    protected View progress_webpage_loading;

    /**
     * Query part of the argument url, starting at and including the "?"; for "p?a=1&b=2" it is
     * "?a=1&b=2". It stays null when the url is empty or has no "?".
     */
    String urlParams;
    String title;
    protected String url;
    /**
     * True from initWebContent until progress first reaches 30, so the image unblocking in
     * webChromeClient runs once per initWebContent.
     */
    boolean blockLoadingNetworkImage = false;
    /**
     * The url as read from the arguments; setContentUrl later changes url but not this.
     */
    private String firstLoadUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.web_content_fragment, null);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        web_content = (YiniuWebView) findViewById(R.id.web_content);
        progress_webpage_loading = findViewById(R.id.progress_webpage_loading);
        // Arguments are required: args is used without a null check, so a fragment created without
        // them throws here.
        Bundle args = getArguments();
        url = args.getString("url");
        firstLoadUrl = url;
        if (!TextUtils.isEmpty(url)) {
            int splitIndex = url.indexOf("?");
            if (splitIndex > -1) {
                urlParams = url.substring(splitIndex, url.length());
            }
        }
        title = args.getString("title");
        if (!TextUtils.isEmpty(title)) {
            setTitleBarText(title);
        }
        // On a fresh fragment webShareContent is still null here, so this shows the right button.
        upDateShareButton(webShareContent);
        YiniuLog.log("yiniuWebContentUrl", url);
        View title_bar = findViewById(com.quabelor.app.R.id.title_bar);
        if (title_bar != null) {
            // A missing flag reads as false, so the bar shows by default; the share icon is set
            // only on a visible bar.
            if (getArguments().getBoolean(
                    "is_hide_titlebar")) {
                title_bar.setVisibility(View.GONE);
            } else {
                title_bar.setVisibility(View.VISIBLE);
                setTitleBarRightBtnResource(R.drawable.ic_titlebar_share);
            }
        }
    }

    /**
     * Changes only the field. It affects loading only if called before initView, and it changes
     * the url used for sharing and page params, while getFirstLoadUrl keeps the argument url.
     */
    protected void setContentUrl(String url) {
        this.url = url;
    };

    @Override
    protected void initView() {
        initWebContent();
    }

    /**
     * With an empty url nothing is wired: no clients, no bridge and no image blocking. The title
     * goes to the web view before bindYiniuFragment because binding hands that title to the script
     * bridge.
     */
    private void initWebContent() {
        if (!TextUtils.isEmpty(url)) {
            web_content.loadUrl(UrlUtil.appendDefaultParamsToUrl(url));
            web_content.setWebTitle(title);
            web_content.setWebChromeClient(webChromeClient);
            web_content.setExternalWebViewClient(webViewClient);
            web_content.bindYiniuFragment(this);
            // Network images stay blocked until progress reaches 30; the flag tells
            // webChromeClient to lift the block.
            blockLoadingNetworkImage = true;
            web_content.getSettings().setBlockNetworkImage(true);
        }
    }

    protected String getFirstLoadUrl() {
        return firstLoadUrl;
    }

    /**
     * Empty hook for subclasses; webChromeClient calls it only once progress reaches 100, never
     * with lower values.
     */
    protected void onLoadingProcessChange(int newProgress) {

    }

    /**
     * Empty hook for subclasses, run from webViewClient when the web view reports a load error.
     */
    public void onUrlLoadReceivedError() {

    }

    /**
     * Passed to YiniuWebView as its external client, which forwards page start, page finish and
     * load error to it; only the error callback is overridden here.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {

            onUrlLoadReceivedError();
        }

    };

    private boolean isWebContengLoadingFinish = false;
    /**
     * Progress 10 shows the spinner; 30 or more hides it and, the first time after initWebContent,
     * unblocks network images; 100 also runs the hook, marks loading finished and sends a page
     * event. The event is named WebContentFragment even in a subclass, since the class literal is
     * used, and each load that reaches 100 sends another one.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Cleared on every callback, so a new load that has not reached 100 blocks page events
            // again through isBlcokPagTriggerEvent.
            isWebContengLoadingFinish = false;
            if (newProgress >= 30) {
                progress_webpage_loading.setVisibility(View.GONE);
                if (blockLoadingNetworkImage) {
                    web_content.getSettings().setBlockNetworkImage(false);
                    blockLoadingNetworkImage = false;
                }
            } else {
                progress_webpage_loading.setVisibility(View.VISIBLE);
            }
            if (newProgress >= 100) {
            	onLoadingProcessChange(newProgress);
                isWebContengLoadingFinish = true;
                YiniuEventTrigger.triggerPage(getContext(),WebContentFragment.class.getSimpleName(),getPageTriggerEventParams());
            }
        }

    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns true only when the web view had history and stepped back; false, also when
     * web_content is null, leaves the back press to the caller.
     */
    private boolean onWebViewGoBack() {
    	Log.i("testBack", ""+(web_content != null && web_content.canGoBack()));
       boolean dealflag = false;
        if(web_content != null && web_content.canGoBack()) {
            web_content.goBack();
            dealflag = true;
        }
        return dealflag;
    }

    public boolean doOnWebViewGoBack() {
        return onWebViewGoBack();
    }

    @Override
    protected void onTitleBarRightBtnClick(View v) {
        super.onTitleBarRightBtnClick(v);
        innerShare();
    }

    /**
     * JSON object text whose keys are merged into the page event params; null adds nothing.
     */
    private String pageTriggerJsonStrParam;

    public void setPageTriggerEventParamJsonStr(String json) {
        pageTriggerJsonStrParam = json;
        YiniuLog.i(Tag, "json--->" + json);
    }

    /**
     * True while the current page has not reached progress 100.
     */
    @Override
    protected boolean isBlcokPagTriggerEvent() {
        return !isWebContengLoadingFinish;
    }

    /**
     * url and title go in first, then the JSON keys; a JSON key "url" or "title" replaces that
     * value but keeps its first position. For {"src":"a","n":5} the map is url, title, src=a, n=5,
     * as getString turns the number into text. Bad JSON prints a stack trace and leaves url, title
     * and any keys added before the failure.
     */
    @Override
    protected LinkedHashMap<String, String> getPageTriggerEventParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("url", url);
        params.put("title", title);
        if (pageTriggerJsonStrParam != null) {
            try {
                JSONObject json = new JSONObject(pageTriggerJsonStrParam);
                Iterator<?> it = json.keys();
                while (it.hasNext()) {
                    String key = it.next().toString();
                    if (!TextUtils.isEmpty(key)) {
                        YiniuLog.i(Tag, "key--->" + key + ",value-->"
                                + json.getString(key));
                        params.put(key, json.getString(key));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    protected String getUrlParams() {
        return urlParams;
    }

    /**
     * Sends the page event at once, whether or not loading has finished; the script bridge calls
     * this.
     */
    public void forceSendWebPageStatistic() {
        YiniuEventTrigger.triggerPage(getContext(),WebContentFragment.class.getSimpleName(),getPageTriggerEventParams());
    }

    /**
     * Null until share or setShareContent parses page JSON; while null, innerShare falls back to
     * title and url.
     */
    private ShareContent webShareContent;

    /**
     * Missing keys take defaults: the fragment title, the share_content_perfix string, url for
     * both links, an empty image url and "1" for canshare. For {"title":"T"} only the title
     * differs from those defaults. Empty or bad input stores nothing and opens no dialog; the
     * dialog itself opens from the posted Runnable.
     */
    public void share(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                ShareContent shareContent = new ShareContent();
                JSONObject jsonObject = new JSONObject(jsonStr);
                shareContent.title = getJsonString(jsonObject, "title", title);
                shareContent.contentDesc = getJsonString(jsonObject,
                        "contentDesc",
                        getString(R.string.share_content_perfix));
                shareContent.contentUrl = getJsonString(jsonObject,
                        "contentUrl", url);
                shareContent.smsContentUrl = getJsonString(jsonObject, "smsContentUrl", url);
                shareContent.imageUrl = getJsonString(jsonObject, "imageUrl",
                        "");
                shareContent.isCanShare = getJsonString(jsonObject, "canshare",
                        "1");
                webShareContent = shareContent;
                getUIThreadHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        innerShare();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same parsing and defaults as share, but the posted Runnable only updates the share button
     * instead of opening the dialog, and bad JSON is dropped without any output.
     */
    public void setShareContent(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                ShareContent shareContent = new ShareContent();
                JSONObject jsonObject = new JSONObject(jsonStr);
                shareContent.title = getJsonString(jsonObject, "title", title);
                shareContent.contentDesc = getJsonString(jsonObject,
                        "contentDesc",
                        getString(R.string.share_content_perfix));
                shareContent.contentUrl = getJsonString(jsonObject,
                        "contentUrl", url);
                shareContent.smsContentUrl = getJsonString(jsonObject, "smsContentUrl", url);
                shareContent.imageUrl = getJsonString(jsonObject, "imageUrl",
                        "");
                shareContent.isCanShare = getJsonString(jsonObject, "canshare",
                        "1");
                webShareContent = shareContent;
                getUIThreadHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        upDateShareButton(webShareContent);
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Without page content, builds one from title, url and the description string; otherwise shows
     * the last parsed content.
     */
    private void innerShare() {
        if (webShareContent == null) {
            ShareContent shareContent = new ShareContent();
            shareContent.title = title;
            shareContent.contentUrl = url;
            shareContent.smsContentUrl = url;
            shareContent.contentDesc = getString(R.string.share_content_perfix);
            YiniuAppUtil.showSharePlatformSelectDialog(getActivity(),
                    shareContent);
        } else {
            YiniuAppUtil.showSharePlatformSelectDialog(getActivity(),
                    webShareContent);
        }
    }

    /**
     * Returns defaultValue when the object is null or lacks the key; a value that getString cannot
     * read also leaves the default.
     */
    private String getJsonString(JSONObject jsonObject, String key,
            String defaultValue) {
        String valueStr = defaultValue;
        if (jsonObject != null && jsonObject.has(key)) {
            try {
                valueStr = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return valueStr;
    }

    /**
     * No content yet keeps the button visible; otherwise isShare() decides.
     */
    private void upDateShareButton(ShareContent sharecontent) {
        if (sharecontent != null) {
            if (sharecontent.isShare()) {
                setTitleBarRightBtnVisible(true);
            } else {
                setTitleBarRightBtnVisible(false);
            }
        } else {
            setTitleBarRightBtnVisible(true);
        }
    }

    /**
     * web_content is used without a null check, so results must arrive while the view exists; the
     * web view gets the result before the base class does.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        web_content.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
