/*
 * Robolectric tests that call the web bridge exactly as page script does. main() from
 * MainScreenTest starts MainActivity with a saved city, bridge() fetches the object registered as
 * "android" on the top page's web view, and js() calls a method by name and fails unless it
 * carries @JavascriptInterface. Results are checked against the query of the loaded URL, stored
 * values, started activities, toasts, dialogs and the newest fragment. Calls that post work are
 * followed by TestSupport.idle before the assertions.
 */
package com.quabelor.app;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.quabelor.app.parent.YiniuFragment;
import com.quabelor.app.pay.OnlinePaymentListFragment;
import com.quabelor.app.share.SharePlatformSelectDialog;
import com.quabelor.app.web.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.quabelor.app.MainScreenTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The JS bridge "android" the app registers on its web pages, called as a page calls it. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    @Before
    public void newProcess() {
        TestSupport.newProcess();
    }

    /**
     * Reads the interface that Robolectric recorded under the name "android" on the page's web
     * view.
     */
    static Object bridge(YiniuFragment f) {
        return shadowOf(web(f)).getJavascriptInterface("android");
    }

    // Getters give the values the page URL carries; saveUserId / clearUserId / saveCurrentCity (bad JSON ignored)
    @Test
    public void gettersAndSaves() throws Exception {
        // City 3 is used because main's note says it has no pop-up that could cover the page.
        YiniuFragment root = top(main(null, "3").get());
        Object b = bridge(root);
        Uri u = Uri.parse(url(root));
        // Each row pairs a query parameter of the loaded URL with the getter that must return the
        // same value; the getter name serves as the failure message.
        String[][] pairs = {{"appId", "getAppId"}, {"clientVer", "getClientVer"}, {"imei", "getIMEI"}, {"uuid", "getUUid"},
                {"macAddr", "getMacAddr"}, {"model", "getPhoneModel"}, {"osVer", "getOSVersion"}, {"chanId", "getChannelID"},
                {"nettype", "getNetWorkType"}, {"cityId", "getCurrentCityId"}, {"cityName", "getCurrentCityName"}};
        for (String[] p : pairs) {
            assertEquals(p[1], u.getQueryParameter(p[0]), js(b, p[1]));
        }
        js(b, "saveUserId", "{\"userId\":\"u7\"}");
        // Truncated JSON must be ignored, so the u7 saved just before is kept.
        js(b, "saveUserId", "{\"userId\":");
        assertEquals("u7", js(b, "getUserId"));
        js(b, "clearUserId");
        // After clearUserId the getter returns an empty string, not null.
        assertEquals("", js(b, "getUserId"));
        // saveCurrentCity changes what both city getters return.
        js(b, "saveCurrentCity", "{\"cityId\":\"2\",\"cityName\":\"上海\"}");
        assertEquals("2", js(b, "getCurrentCityId"));
        assertEquals("上海", js(b, "getCurrentCityName"));
    }

    // Local storage save / get / remove
    @Test
    public void localStorage() throws Exception {
        Object b = bridge(top(main(null, "3").get()));
        js(b, "saveLocalStorage", "{\"key\":\"cart\",\"value\":\"3\"}");
        assertEquals("3", js(b, "getLocalStorage", "{\"key\":\"cart\"}"));
        js(b, "removeLocalStorage", "{\"key\":\"cart\"}");
        // A removed key reads back as an empty string.
        assertEquals("", js(b, "getLocalStorage", "{\"key\":\"cart\"}"));
    }

    // phoneCall (only with a dialer), openUrlWithSameWindow, showToast
    @Test
    public void callOpenInSameWindowAndToast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        YiniuFragment root = top(main(null, "3").get());
        Object b = bridge(root);
        // No activity resolves a tel: view intent yet, so phoneCall must start nothing.
        js(b, "phoneCall", "{\"telphone\":\"4001002000\"}");
        assertNull(shadowOf(app).getNextStartedActivity());
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "Dialer";
        // A resolver is registered for exactly this intent so that a dialer exists; the second
        // call then starts the tel: intent.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:4001002000")), dialer);
        js(b, "phoneCall", "{\"telphone\":\"4001002000\"}");
        assertEquals("tel:4001002000", shadowOf(app).getNextStartedActivity().getDataString());
        // The new URL loads in the same web view with the default parameters appended (appId
        // first), and the back history is cleared.
        js(b, "openUrlWithSameWindow", "{\"url\":\"" + host() + "/wap/discount.html\"}");
        TestSupport.idle(100); // loaded on the web view's thread
        assertTrue(url(root), url(root).startsWith(host() + "/wap/discount.html?appId=6&"));
        assertTrue(shadowOf(web(root)).wasClearHistoryCalled());
        js(b, "showToast", "已加入购物车");
        TestSupport.idle(100);
        // The toast's own message TextView is read, because the text is checked on the toast's
        // view.
        assertEquals("已加入购物车", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
    }

    // share opens the platform choice; pay opens online payment with the order
    @Test
    public void shareAndPayOpenTheirScreens() throws Exception {
        MainActivity a = main(null, "3").get();
        Object b = bridge(top(a));
        js(b, "share", "{\"title\":\"春季鲜果节\",\"contentUrl\":\"" + host() + "/wap/spring.html\"}");
        TestSupport.idle(100);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SharePlatformSelectDialog);
        // The share dialog is dismissed so that it is no longer showing when pay opens its screen.
        ShadowDialog.getLatestDialog().dismiss();
        // pay pushes OnlinePaymentListFragment; ordercode arrives as orderform_code and money as
        // the float real_price, which is compared with a tolerance because 9.9 has no exact binary
        // form.
        js(b, "pay", "{\"ordercode\":\"KD202501010001\",\"money\":9.9,\"returnUrl\":\"" + host() + "/wap/order.html\","
                + "\"paySuccessUrl\":\"" + host() + "/wap/paySuccess.html\"}");
        TestSupport.idle(1000);
        YiniuFragment pay = top(a);
        assertTrue(pay instanceof OnlinePaymentListFragment);
        assertEquals("KD202501010001", pay.getArguments().getString("orderform_code"));
        assertEquals(9.9f, pay.getArguments().getFloat("real_price"), 0.001f);
    }
}
