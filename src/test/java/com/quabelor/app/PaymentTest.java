/*
 * Drives online payment in the main screen: the page's JavaScript pay call opens the payment list,
 * a row is picked and confirmed, and the test checks the PayTask and WXAPIFactory test hooks,
 * toasts, broadcasts and the web view's last loaded URL. Static helpers start MainActivity against
 * the local backend at HOST, find the web view and its "android" bridge, read toasts, and add or
 * remove the WeChat package on the shadow package manager, and ShareTest reuses several of them.
 * Each test starts from TestSupport.newProcess, and tearDown puts both payment answers back so one
 * test's answer never carries into the next.
 */
package com.quabelor.app;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.quabelor.app.web.MainActivity;
import com.quabelor.app.web.WebJavaScriptProvider;
import com.quabelor.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Online payment, opened by the page's JS pay(...); its helpers (main, bridge, toasts, WeChat installed) serve ShareTest and UpdateCheckTest too. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @Before
    public void newProcess() {
        TestSupport.newProcess();
    }
    /**
     * Port 18080 is where TestSupport.useBackend starts the server, so the order URLs and the
     * pageShows prefix checks all point at it.
     */
    static final String HOST = "http://127.0.0.1:18080";

    /**
     * Clears the Alipay answer and sets WeChat back to a user cancel, because the hooks are static
     * and a test that set a success would otherwise make the next test pay.
     */
    @After
    public void tearDown() {
        PayTask.setAnswerForTest(null);
        WXAPIFactory.setPayAnswerForTest(WXAPIFactory.ERR_USER_CANCEL);
    }

    /** Main as the splash starts it, against the backend stand-in. */
    static MainActivity startMain() throws Exception {
        // Switches the app to host "0014" before the activity is built, so main's first requests
        // already go to the local server.
        TestSupport.useBackend();
        // setup() runs create, start and resume, and the 300 ms idle that follows lets the root
        // page load before the caller uses it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        TestSupport.idle(300);
        return main;
    }

    static WebView web(MainActivity main) {
        return (WebView) main.findViewById(R.id.web_content);
    }

    /** The "android" bridge object the root page registers. */
    static WebJavaScriptProvider bridge(MainActivity main) {
        return (WebJavaScriptProvider) shadowOf(web(main)).getJavascriptInterface("android");
    }

    /** Text of the latest toast (the app's toasts carry their own view). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // With no toast it returns null; a toast without a view gives the shadow's recorded text;
        // otherwise the text is read from the android.R.id.message TextView inside the toast's own
        // view.
        return t == null ? null : t.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    static void waitToast(String text) {
        TestSupport.waitFor("toast " + text, () -> text.equals(toast()));
    }

    /**
     * Registering or removing a PackageInfo for "com.tencent.mm" is what makes the WeChat branches
     * below see the app as present or absent.
     */
    static void installWeixin(boolean installed) {
        Application app = RuntimeEnvironment.getApplication();
        if (installed) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.tencent.mm";
            shadowOf(app.getPackageManager()).installPackage(info);
        } else {
            shadowOf(app.getPackageManager()).removePackage("com.tencent.mm");
        }
    }

    private static void pay(MainActivity main, String order) {
        // With money 58.8 the screen shows "¥58.80". returnUrl is the page loaded on back, and
        // paySuccessUrl is the page loaded after a successful payment.
        bridge(main).pay("{\"ordercode\":\"" + order + "\",\"money\":58.8,\"returnUrl\":\"" + HOST
                + "/wap/order.html\",\"paySuccessUrl\":\"" + HOST + "/wap/paySuccess.html\"}");
        TestSupport.idle(500);
    }

    /** Picks a row (0 WeChat, 1 Alipay) and taps confirm. */
    private static void confirm(MainActivity main, int row) {
        ListView list = (ListView) main.findViewById(android.R.id.list);
        // The row index is passed as the clicked view's position and also as its id.
        list.performItemClick(list.getChildAt(row), row, row);
        TestSupport.idle(600); // past the repeat-click lock
        main.findViewById(R.id.btn_confirm).performClick();
    }

    private static boolean pageShows(MainActivity main, String path) {
        // startsWith is used so that a query string added to the page URL still matches.
        String url = shadowOf(web(main)).getLastLoadedUrl();
        return url != null && url.startsWith(HOST + path);
    }

    @Test // JS pay → amount + list; WeChat → /order/pay → sendReq → WXPayEntryActivity → success URL, page closes
    public void weixinPayFromPage() throws Exception {
        MainActivity main = startMain();
        pay(main, "KD202501010001");
        assertEquals("¥58.80", ((TextView) main.findViewById(R.id.tv_real_pay)).getText().toString());
        // Two rows: 0 is WeChat and 1 is Alipay.
        assertEquals(2, ((ListView) main.findViewById(android.R.id.list)).getCount());
        installWeixin(true);
        // A pay answer of 0 is the one that leads to the success page here.
        WXAPIFactory.setPayAnswerForTest(0);
        confirm(main, 0);
        Intent[] started = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so it is stored in the array; the
        // lambda cannot assign to a local variable.
        TestSupport.waitFor("WeChat pay callback", () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("wx0000000000000001", WXAPIFactory.lastPayReq.appId);
        // Building WXPayEntryActivity from the captured intent hands the WeChat result back to the
        // app.
        Robolectric.buildActivity(WXPayEntryActivity.class, started[0]).setup();
        TestSupport.idle(500);
        assertTrue(pageShows(main, "/wap/paySuccess.html"));
        // A missing confirm button means the payment screen has closed.
        assertNull(main.findViewById(R.id.btn_confirm));
    }

    @Test // Alipay cancel (stand-in default) / 8000 / 9000; the last choice is preselected next time
    public void alipayAnswers() throws Exception {
        MainActivity main = startMain();
        Application app = RuntimeEnvironment.getApplication();
        pay(main, "KD202501010002");
        confirm(main, 1);
        waitToast(app.getString(R.string.tips_online_payment_error));
        assertTrue(PayTask.lastOrderInfo.contains("out_trade_no=\"KD202501010002\""));
        // After a failed Alipay payment, the last broadcast the app sent is the unfinished-order
        // change.
        assertEquals("Action_Unfinished_Orderform_Change",
                shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
        // With 8000 there is a toast and the screen stays open; with 9000 the success page loads
        // and the screen closes.
        PayTask.setAnswerForTest("resultStatus={8000};memo={};result={}");
        confirm(main, 1);
        waitToast("支付结果确认中");
        assertNotNull(main.findViewById(R.id.btn_confirm));
        PayTask.setAnswerForTest("resultStatus={9000};memo={};result={}");
        confirm(main, 1);
        TestSupport.waitFor("pay-success page", () -> pageShows(main, "/wap/paySuccess.html"));
        TestSupport.idle(500);
        assertNull(main.findViewById(R.id.btn_confirm));
        // Paying the same order again shows Alipay (row 1) checked and WeChat unchecked, because
        // Alipay was the last method confirmed.
        pay(main, "KD202501010002");
        ListView list = (ListView) main.findViewById(android.R.id.list);
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.cb_select_item)).isChecked());
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_select_item)).isChecked());
    }

    @Test // WeChat missing → toast, no request; WeChat answers fail, whatever the callback intent carries → fail toast, page stays
    public void weixinMissingAndFail() throws Exception {
        MainActivity main = startMain();
        Application app = RuntimeEnvironment.getApplication();
        pay(main, "KD202501010001");
        installWeixin(false);
        // Cleared here so that the null check below proves this confirm sent no WeChat request.
        WXAPIFactory.lastPayReq = null;
        confirm(main, 0);
        waitToast(app.getString(R.string.weixin_hasnot_install_tips));
        // Gives a late request time to show up before the check that none was made.
        TestSupport.idle(300);
        assertNull(WXAPIFactory.lastPayReq);
        installWeixin(true);
        confirm(main, 0);
        Intent[] started = new Intent[1];
        TestSupport.waitFor("WeChat pay callback", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        // Even with an error-code extra of 0 on the callback intent, the result is the failure
        // toast and the confirm button stays.
        Robolectric.buildActivity(WXPayEntryActivity.class, started[0].putExtra("_wxapi_standin_errcode", 0)).setup();
        waitToast(app.getString(R.string.tips_online_payment_error));
        assertNotNull(main.findViewById(R.id.btn_confirm));
    }

    @Test // An unknown order gets the backend's error envelope and no pay; back hands the return URL to the page
    public void unknownOrderThenBack() throws Exception {
        MainActivity main = startMain();
        pay(main, "KD000");
        installWeixin(true);
        WXAPIFactory.lastPayReq = null;
        confirm(main, 0);
        // The latest dialog is the loading dialog that confirm opens; once it is dismissed, the
        // backend has answered.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        TestSupport.waitFor("pay answer", () -> !loading.isShowing());
        TestSupport.idle(300);
        assertNull(WXAPIFactory.lastPayReq);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // With the payment screen open, back loads the order's returnUrl in the page and removes
        // the screen.
        main.onBackPressed();
        TestSupport.idle(500);
        assertTrue(pageShows(main, "/wap/order.html"));
        assertNull(main.findViewById(R.id.btn_confirm));
    }
}
