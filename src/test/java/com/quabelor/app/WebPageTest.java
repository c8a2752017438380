/*
 * Robolectric tests for web pages inside MainActivity's fragment stack. Opening a page pushes a
 * WebCommunityServiceFragment into the full-screen container. The tests check that page's stack
 * record, URL parameters, title-bar share and back, its error view, the broadcasts that reload it,
 * the home pop-up dialog and the JavaScript bridge calls. MainActivity is built with
 * MainScreenTest's main helper, whose string argument picks the city. The top, title, url, web,
 * js, shown and host helpers come from MainScreenTest too. Opening and closing a page finish
 * through posted work, so each step idles through TestSupport.idle before the stack is inspected.
 */
package com.quabelor.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.quabelor.app.common.util.TransactUtil;
import com.quabelor.app.parent.YiniuFragment;
import com.quabelor.app.parent.stack.FragmentStackRecord;
import com.quabelor.app.popactivities.HomePagePopActivitiesDialog;
import com.quabelor.app.share.SharePlatformSelectDialog;
import com.quabelor.app.web.FullScreenVideoActivity;
import com.quabelor.app.web.MainActivity;
import com.quabelor.app.web.WebCommunityServiceFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static com.quabelor.app.MainScreenTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Web pages and their fragment stack, home pop-up, full-screen video. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * Runs before each test, so every test starts from the state TestSupport.newProcess sets up.
     */
    @Before
    public void newProcess() {
        TestSupport.newProcess();
    }

    /**
     * Starts a web page from the current top fragment and gives the transaction 1000 ms. It
     * returns the new top fragment, which is the page just opened.
     */
    static YiniuFragment open(MainActivity a, String title, String url) {
        TransactUtil.startWebContentFragment(top(a), title, url);
        TestSupport.idle(1000);
        return top(a);
    }

    // Child page in the full-screen container with title, share, bannerId; a page opened from it takes its place; back closes it
    @Test
    public void pageOpensSharesReopensAndCloses() {
        // City "3" is used for the page tests.
        MainActivity a = main(null, "3").get();
        YiniuFragment root = top(a);
        YiniuFragment page = open(a, "我的订单", host() + "/wap/order.html");
        assertTrue(page instanceof WebCommunityServiceFragment);
        // The page sits in group 0 as child 1, one step above the root.
        FragmentStackRecord r = a.getTopFragmentStackRecord();
        assertEquals(0, r.groupIndex);
        assertEquals(1, r.childIndex);
        assertEquals(R.id.full_screen_content_container, ((View) page.getView().getParent()).getId());
        assertEquals("我的订单", title(page));
        // A page on the app's own host gets bannerId=-1 and appId=6 appended to its URL.
        assertTrue(url(page), url(page).startsWith(host() + "/wap/order.html?bannerId=-1&appId=6&"));
        page.getView().findViewById(R.id.btn_title_bar_right).performClick();
        TestSupport.idle(600); // the title bar takes one tap per jump-tap timeout
        assertTrue(ShadowDialog.getLatestDialog() instanceof SharePlatformSelectDialog);
        ShadowDialog.getLatestDialog().dismiss();
        YiniuFragment again = open(a, "外站", "http://www.example.org/a.html"); // from the page: takes its record
        assertFalse(page.isAdded());
        // Still two records, because the page opened from a child replaces that child instead of
        // stacking above it.
        assertEquals(2, a.stackRecords.size());
        assertEquals(1, a.getTopFragmentStackRecord().childIndex);
        assertTrue(url(again), url(again).startsWith("http://www.example.org/a.html?appId=")); // outer: no bannerId
        again.getView().findViewById(R.id.btn_title_bar_left).performClick();
        // Back closes the page, and after 1500 ms the root is on top again with a single record.
        TestSupport.idle(1500);
        assertFalse(again.isAdded());
        assertSame(root, top(a));
        assertEquals(1, a.stackRecords.size());
    }

    // Load error shows the retry view; a tap reloads; url-update, login and first-url broadcasts reload
    @Test
    public void loadErrorRetryAndReloadBroadcasts() {
        MainActivity a = main(null, "3").get();
        // The URL as first loaded, which the first-url broadcast must bring back.
        String first = host() + "/wap/order.html?bannerId=-1";
        YiniuFragment page = open(a, "我的订单", host() + "/wap/order.html");
        WebView w = web(page);
        View error = page.getView().findViewById(R.id.layout_load_error);
        // Error code -2 is fed to the page's web client to show the retry view.
        shadowOf(w).getWebViewClient().onReceivedError(w, -2, "net", url(page));
        assertEquals(View.VISIBLE, error.getVisibility());
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        // Tapping the error view hides it and reloads the WebView exactly once.
        assertEquals(1, shadowOf(w).getReloadInvocations());
        String ret = host() + "/wap/tuan.html?from=pay";
        // A return URL that already has a query gets the extra parameters joined with "&".
        a.sendBroadcast(new Intent("action_webcommunityservice_url_update").putExtra("key_return_Url", ret));
        TestSupport.idle(100);
        assertTrue(url(page), url(page).startsWith(ret + "&bannerId=-1&appId="));
        String plain = host() + "/wap/tuan.html";
        // A return URL with no query gets them after "?".
        a.sendBroadcast(new Intent("action_webcommunityservice_url_update").putExtra("key_return_Url", plain));
        TestSupport.idle(100);
        assertTrue(url(page), url(page).startsWith(plain + "?bannerId=-1&appId="));
        // In-page navigation changes the current URL, so the login broadcast reloads discount.html
        // and not the first URL.
        shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, host() + "/wap/discount.html?p=2");
        a.sendBroadcast(new Intent("action_login_status_change"));
        TestSupport.idle(100);
        assertTrue(url(page), url(page).startsWith(host() + "/wap/discount.html?p=2&bannerId=-1&appId="));
        // The first-url broadcast goes back to the URL the page opened with.
        a.sendBroadcast(new Intent("action_reload_first_url"));
        TestSupport.idle(100);
        assertTrue(url(page), url(page).startsWith(first + "&appId="));
    }

    /** Main's pop-up once its page has loaded; it shows only then. */
    static Dialog loadedPopUp(MainActivity a) throws Exception {
        // The pop-up is reached through MainActivity's private onFragmentStackChangeListener
        // field, polled until it holds a HomePagePopActivitiesDialog.
        Field f = MainActivity.class.getDeclaredField("onFragmentStackChangeListener");
        f.setAccessible(true);
        // A one-element array carries the field's value out of the polling lambda.
        Object[] pop = new Object[1];
        TestSupport.waitFor("pop-up", () -> {
            try {
                return (pop[0] = f.get(a)) instanceof HomePagePopActivitiesDialog;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        Dialog d = (Dialog) pop[0];
        // The dialog exists but stays hidden until its page reports full progress.
        assertFalse(d.isShowing());
        WebView w = d.findViewById(R.id.web_content);
        // Progress 100 from the chrome client is what makes the dialog show.
        shadowOf(w).getWebChromeClient().onProgressChanged(w, 100);
        assertTrue(d.isShowing());
        return d;
    }

    // The city's pop-up shows its page once loaded; its bridge closes it and opens a page
    @Test
    public void popUpShowsAndItsBridgeClosesAndOpensPage() throws Exception {
        MainActivity a = main(null, "1").get();
        Dialog pop = loadedPopUp(a);
        WebView w = pop.findViewById(R.id.web_content);
        assertEquals(host() + "/wap/pop.html", shadowOf(w).getLastLoadedUrl());
        Object bridge = shadowOf(w).getJavascriptInterface("android");
        // The bridge's cancelWebView call closes the pop-up.
        js(bridge, "cancelWebView");
        assertFalse(pop.isShowing());
        // confrimToStartWebView takes JSON with a title and url, and opens that page as child 1
        // with that title.
        js(bridge, "confrimToStartWebView", "{\"title\":\"新人礼包\",\"url\":\"" + host() + "/wap/pop.html\"}");
        TestSupport.idle(1000);
        assertEquals(1, a.getTopFragmentStackRecord().childIndex);
        assertEquals("新人礼包", title(top(a)));
    }

    // A city with no pop-up shows nothing
    @Test
    public void cityWithoutPopUpShowsNone() {
        main(null, "3");
        for (int i = 0; i < 50; i++) {
            TestSupport.idle(20); // ~1 s of real time for the pop-up request to come back
        }
        // City "3" has no pop-up, so none may be showing after about a second of polling.
        assertFalse(shown(HomePagePopActivitiesDialog.class));
    }

    // JS playFullScreenVideo opens the full-screen video screen on the URL
    @Test
    public void jsPlaysVideoFullScreen() throws Exception {
        MainActivity a = main(null, "3").get();
        String video = host() + "/static/v.mp4";
        // playFullScreenVideo takes JSON with a url and starts FullScreenVideoActivity.
        js(shadowOf(web(top(a))).getJavascriptInterface("android"), "playFullScreenVideo", "{\"url\":\"" + video + "\"}");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FullScreenVideoActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is replayed into the activity to check that it loads the video URL
        // with the window's full-screen flag set.
        Activity v = Robolectric.buildActivity(FullScreenVideoActivity.class, next).setup().get();
        assertEquals(video, shadowOf((WebView) v.findViewById(R.id.web_content)).getLastLoadedUrl());
        assertTrue((v.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
