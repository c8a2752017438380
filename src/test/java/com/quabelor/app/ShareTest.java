/*
 * Exercises sharing from the main screen. Either the page's JavaScript share call or the title-bar
 * right button of a web content fragment opens SharePlatformSelectDialog with two platforms. The
 * tests pick WeChat or SMS, then check the recorded ShareAction, the toasts, the SMS composer
 * intent, and a short URL resolved over HTTP against the local server. Main, the bridge, the toast
 * reader and the WeChat install state all come from PaymentTest's helpers.
 */
package com.quabelor.app;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.widget.GridView;

import com.quabelor.app.common.network.UrlConfigManager;
import com.quabelor.app.common.network.YiniuHost;
import com.quabelor.app.common.util.TransactUtil;
import com.quabelor.app.common.util.log.YiniuLog;
import com.quabelor.app.share.SharePlatformSelectDialog;
import com.quabelor.app.web.MainActivity;
import com.quabelor.app.web.WebJavaScriptProvider;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share: the platform dialog from the page (JS share or title-bar button), WeChat through the share stand-in, SMS with a short URL. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Before
    public void newProcess() {
        TestSupport.newProcess();
    }
    /**
     * contentDesc becomes the shared text and contentUrl becomes the target URL, as the first test
     * asserts.
     */
    private static final String JS_SHARE = "{\"title\":\"春季鲜果节\",\"contentDesc\":\"鲜果五折\",\"contentUrl\":\""
            + PaymentTest.HOST + "/wap/spring.html?id=3\"}";

    /** Taps a platform (0 WeChat, 1 SMS) in the showing share dialog. */
    private static void pick(int platform) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails at once if the click did not open the share dialog, rather than timing out further
        // on.
        assertTrue(d instanceof SharePlatformSelectDialog && d.isShowing());
        GridView grid = d.findViewById(R.id.grid);
        assertEquals(2, grid.getCount());
        // The click gets a view built by the adapter for that row, with the row as both position
        // and id.
        grid.performItemClick(grid.getAdapter().getView(platform, null, grid), platform, platform);
        TestSupport.idle(100);
    }

    @Test // JS share → dialog → WeChat (installed) → success → /User/userShare → points toast
    public void jsShareToWeixinGivesPoints() throws Exception {
        MainActivity main = PaymentTest.startMain();
        WebJavaScriptProvider js = PaymentTest.bridge(main);
        // A saved user id is what allows /User/userShare to award points; the last test clears it
        // and gets no points toast.
        js.saveUserId("{\"userId\":\"u100\"}");
        PaymentTest.installWeixin(true);
        js.share(JS_SHARE);
        TestSupport.idle(100);
        pick(0);
        ShareAction shared = ShareAction.lastShared;
        assertEquals(SHARE_MEDIA.WEIXIN, shared.platform);
        assertEquals("鲜果五折", shared.text);
        assertEquals(PaymentTest.HOST + "/wap/spring.html?id=3", shared.targetUrl);
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // throwing a NullPointerException.
        TestSupport.waitFor("points toast", () -> String.valueOf(PaymentTest.toast()).startsWith("分享成功，获得10积分"));
        assertTrue(ShadowToast.showedToast("微信分享成功啦"));
    }

    @Test // Title-bar share → SMS → /Topics/getShortUrl → composer with text + short URL, which leads back to the page
    public void titleBarShareBySms() throws Exception {
        MainActivity main = PaymentTest.startMain();
        // Opens a web content fragment whose title bar, inside full_screen_content_container,
        // carries the share button clicked below.
        TransactUtil.startWebContentFragment(main, "春季鲜果节", PaymentTest.HOST + "/wap/spring.html");
        TestSupport.idle(500);
        main.findViewById(R.id.full_screen_content_container).findViewById(R.id.btn_title_bar_right).performClick();
        TestSupport.idle(100);
        pick(1);
        Application app = RuntimeEnvironment.getApplication();
        Intent[] sms = new Intent[1];
        TestSupport.waitFor("SMS composer", () -> (sms[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SENDTO, sms[0].getAction());
        assertEquals("smsto:", sms[0].getDataString());
        // The body is the prefix followed by the short URL, so cutting prefix.length() characters
        // from the front leaves a URL under HOST/s/.
        String body = sms[0].getStringExtra("sms_body"), prefix = app.getString(R.string.share_content_perfix);
        assertTrue(body, body.startsWith(prefix + PaymentTest.HOST + "/s/"));
        HttpURLConnection c = (HttpURLConnection) new URL(body.substring(prefix.length())).openConnection();
        // Redirects are not followed, so the 302 and its Location header can be checked directly.
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        assertEquals(PaymentTest.HOST + "/wap/spring.html?bannerId=-1", c.getHeaderField("Location"));
        // A host at port 1 on the loopback is meant to fail, so the short-URL call gets no answer.
        UrlConfigManager.changeCurrentHost(new YiniuHost("down", "http://127.0.0.1:1", "", "", "down"));
        TestSupport.idle(600); // no short URL to be had: the composer gets the long one
        main.findViewById(R.id.full_screen_content_container).findViewById(R.id.btn_title_bar_right).performClick();
        TestSupport.idle(100);
        pick(1);
        TestSupport.waitFor("SMS composer", () -> (sms[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(prefix + PaymentTest.HOST + "/wap/spring.html?bannerId=-1", sms[0].getStringExtra("sms_body"));
        // Puts the app back on host "0014" for the tests that follow.
        TestSupport.useBackend();
    }

    @Test // WeChat missing → share error toast; no user id → /User/userShare error envelope, no points
    public void weixinWithoutAppOrUser() throws Exception {
        MainActivity main = PaymentTest.startMain();
        WebJavaScriptProvider js = PaymentTest.bridge(main);
        // Toasts are counted from this point, so the final check counts only the toasts this test
        // caused.
        int before = ShadowToast.shownToastCount();
        PaymentTest.installWeixin(false);
        js.share(JS_SHARE);
        TestSupport.idle(100);
        pick(0);
        assertTrue(ShadowToast.showedToast("微信分享失败啦"));
        PaymentTest.installWeixin(true);
        js.clearUserId();
        // With the debuggable flag set and printing on, the /User/userShare answer shows up in the
        // log under "yiniuProtocol". The wait below uses that log line because the answer without
        // a user id shows no toast.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        YiniuLog.enablePrintLog(); // the app logs each protocol's answer
        js.share(JS_SHARE);
        TestSupport.idle(100);
        pick(0);
        TestSupport.waitFor("points answer", () -> DataInitTest.logged("yiniuProtocol", "/User/userShare"));
        YiniuLog.disablePrintLog();
        assertEquals(before + 2, ShadowToast.shownToastCount()); // failed, shared; no points
    }
}
