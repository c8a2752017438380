/*
 * Shows a translucent dialog that loads a promotional web page, only once the page has finished
 * loading and the host is on its home page. Three conditions must all hold for show() to be
 * called: progress has reached 100, needShow is set, and the top fragment stack record has group 0
 * and child 0. They are rechecked whenever showWhenPageLoaded runs, the page reports progress, or
 * the activity's fragment stack changes. A JavaScript bridge named "android" lets the page dismiss
 * the dialog or open a web fragment. Dismissing the dialog unregisters the stack listener and
 * drops the activity reference.
 */
package com.quabelor.app.popactivities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import com.evrozo.framework.core.parent.dialog.FreeHandInjectableDialog;
import com.evrozo.framework.core.util.FreeHandScreenUtil;
import com.evrozo.framework.core.util.FreeHandViewUtil;
import com.quabelor.app.R;
import com.quabelor.app.common.util.TransactUtil;
import com.quabelor.app.common.util.log.YiniuLog;
import com.quabelor.app.parent.YiniuFragment;
import com.quabelor.app.parent.stack.FragmentStack;
import com.quabelor.app.parent.stack.FragmentStackRecord;
import com.quabelor.app.web.MainActivity;
import com.quabelor.app.web.WebJavaScriptProvider;
import com.quabelor.app.web.YiniuWebView;

import org.json.JSONObject;

/**
 * 功能：主页弹窗活动dialog
 *
 */

public class HomePagePopActivitiesDialog extends FreeHandInjectableDialog implements DialogInterface.OnDismissListener, FragmentStack.onFragmentStackChangeListener {

    @InjectView(R.id.web_content)
    protected YiniuWebView web_content;

    protected YiniuFragment fragment;

    private MainActivity activity;

    /**
     * Cleared by a load error and set by showWhenPageLoaded; without it a fully loaded page is
     * never shown.
     */
    private boolean needShow = false;

    /**
     * fragment is assigned before initWebContent because that method binds it to the web view and
     * to the bridge. initWebContent dereferences web_content, so the view must be bound before
     * that call.
     */
    public HomePagePopActivitiesDialog(Activity pActivity, YiniuFragment pFragment, String pUrl) {
        super(pActivity, R.style.YiniuDialog_Translucent);
        this.fragment = pFragment;
        setContentView(R.layout.home_page_popactivities_dialog);
        initWebContent(pUrl);
        setCanceledOnTouchOutside(true);
        setOnDismissListener(this);
        // Only a MainActivity is kept. For any other activity, activity stays null and
        // checkAndShowDialogInner never calls show().
        if (pActivity != null && pActivity instanceof MainActivity) {
            activity = (MainActivity) pActivity;
            activity.setOnFragmentStackChangeListener(this);
        }
    }

    /**
     * An empty or null URL skips all setup, including the chrome client. loadingProcess then stays
     * 0 and the dialog is never shown.
     */
    private void initWebContent(String pUrl) {
        if (!TextUtils.isEmpty(pUrl)) {
            FreeHandViewUtil.setViewSize(web_content, (int) FreeHandScreenUtil.getScreenWidthAveragePart(getContext(), 1), (int) FreeHandScreenUtil.getScreenHeightAveragePart(getContext(), 1));
            web_content.loadUrl(pUrl);
            web_content.bindYiniuFragment(fragment);
            web_content.setBackgroundColor(Color.TRANSPARENT);
            web_content.getSettings().setBlockNetworkImage(false);
            web_content.setWebChromeClient(webChromeClient);
            web_content.setExternalWebViewClient(webViewClient);
            // Page scripts reach PagePopActivitiesProvider through the global name "android".
            web_content.addJavascriptInterface(new PagePopActivitiesProvider(getContext(), fragment), "android");
        }
    }

    /**
     * Only arms the dialog. If the page is still loading or another screen is on top, the actual
     * show happens later from a progress or stack callback.
     */
    public void showWhenPageLoaded() {
        needShow = true;
        checkAndShowDialogInner();
    }

    /**
     * The last progress value the WebView reported, 0 to 100; 100 is read as fully loaded.
     */
    private int loadingProcess = 0;

    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            loadingProcess = newProgress;
            checkAndShowDialogInner();
        }

    };

    /**
     * On an error needShow is cleared, so later progress or stack callbacks skip show() until
     * showWhenPageLoaded sets it again.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // 加载url失败则不再显示
            needShow = false;
        }

    };

    /**
     * Bridge methods the page calls. Every one shown here ends by dismissing the dialog; the
     * navigation-named ones only dismiss and do not use their argument.
     */
    class PagePopActivitiesProvider extends WebJavaScriptProvider {

        public PagePopActivitiesProvider(Context pContext, YiniuFragment pFragment) {
            super(pContext, pFragment);
        }

        @JavascriptInterface
        public void startPageFromWeb(String pJsonStr) {
            HomePagePopActivitiesDialog.this.dismiss();
        }

        @JavascriptInterface
        public void startGoodsDetailFragment(String pJsonStr) {
            HomePagePopActivitiesDialog.this.dismiss();
        }

        @JavascriptInterface
        public void startShoppingcartPageFragment() {
            HomePagePopActivitiesDialog.this.dismiss();
        }

        @JavascriptInterface
        public void cancelWebView() {
            HomePagePopActivitiesDialog.this.dismiss();
        }

        /**
         * Expects JSON with "title" and "url". A missing key makes getString throw, which is
         * logged, and the dialog is still dismissed. For example, {"title":"Sale","url":""} starts
         * nothing and only dismisses.
         */
        @JavascriptInterface
        public void confrimToStartWebView(String pJsonStr) {
            try {
                if (!TextUtils.isEmpty(pJsonStr)) {
                    JSONObject json = new JSONObject(pJsonStr);
                    String title = json.getString("title");
                    String url = json.getString("url");
                    if (!TextUtils.isEmpty(url)) {
                        Bundle bundle = new Bundle();
                        // Passed with the web fragment request, marked to return to the home page
                        // when it finishes.
                        bundle.putBoolean("to_homepage_when_finish", true);
                        TransactUtil.startWebContentFragment(HomePagePopActivitiesDialog.this.fragment, title, url, bundle);
                    }
                }
            } catch (Exception ex) {
                YiniuLog.e(ex.getMessage());
            }
            HomePagePopActivitiesDialog.this.dismiss();
        }

    }

    /**
     * Unregistering stops later stack changes from calling back into a dismissed dialog. Nulling
     * activity makes any later check skip show().
     */
    @Override
    public void onDismiss(DialogInterface pDialogInterface) {
        if (activity != null) {
            activity.setOnFragmentStackChangeListener(null);
        }
        activity = null;
    }

    private void checkAndShowDialogInner() {
        if (loadingProcess >= 100 && needShow) {
            if (activity != null) {
                FragmentStackRecord record = activity.getTopFragmentStackRecord();
                // 如果当前处于主页才显示
                if (record.groupIndex == 0 && record.childIndex == 0) {
                    show();
                }
            }

        }
    }

    /**
     * Lets a page that loaded while the user was off the home page appear once they navigate back
     * to group 0, child 0.
     */
    @Override
    public void onFragmentStackChanged(FragmentStackRecord pTopRecord) {
        checkAndShowDialogInner();
    }

}
