/*
 * Robolectric tests that pin down framework behaviour the app relies on: how request parameters
 * get their defaults and a signature, how URLs are encoded and the default query string is built,
 * and how FirstCommunityActivity handles repeated page opens and page callbacks. The signing test
 * recomputes the expected signature with the local sha1 helper. The page tests idle after each
 * open so that queued fragment transactions have run, then read the newest page through top().
 * Every test starts with TestSupport.newProcess, and the activity tests also call useBackend
 * first.
 */
package com.quabelor.app;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quabelor.app.common.util.TransactUtil;
import com.quabelor.app.common.util.UrlEncodUtil;
import com.quabelor.app.common.util.YiniuAppUtil;
import com.quabelor.app.common.util.YiniuNetWorkParamsUtil;
import com.quabelor.app.community.FirstCommunityActivity;
import com.quabelor.app.parent.YiniuFragment;
import com.quabelor.app.parent.fragment.FragmentCallBack;
import com.quabelor.app.web.WebCommunityServiceFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Framework rules the app rests on: request signing, URL helpers, page de-duplication and callbacks. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkRulesTest {

    @Before
    public void newProcess() {
        TestSupport.newProcess();
    }

    /**
     * Hex SHA-1 of the UTF-8 bytes, two lower-case digits per byte, with the leading zero kept by
     * %02x (byte 0x0a gives "0a"); it serves as the independent reference value for sign.
     */
    private static String sha1(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    // Signing: default params in order; empty values dropped keeping order; sign = SHA-1 of the key-sorted pairs plus the keys, separators dropped
    @Test
    public void signAndDefaultParams() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Exactly twelve default keys in this order; LinkedHashMap keeps insertion order, so the
        // key list can be compared directly.
        LinkedHashMap<String, String> defaults = YiniuNetWorkParamsUtil.generateDefaultParamsForProtocol(app);
        assertEquals(Arrays.asList("appId", "clientVer", "imei", "uuid", "macAddr", "model", "osVer", "chanId", "operator",
                "nettype", "cityId", "cityName"), new ArrayList<String>(defaults.keySet()));
        assertEquals("6", defaults.get("appId"));
        assertEquals("10", defaults.get("clientVer"));
        // A plain value, an empty string, another plain value and a null, to show which values
        // signing drops.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("paymentId", "22");
        params.put("couponId", "");
        params.put("orderCode", "KD202501010001");
        params.put("note", null);
        LinkedHashMap<String, String> signed = YiniuNetWorkParamsUtil.addSignForHttpParams(app, params);
        // The empty and null entries are both dropped, the remaining keys keep their input order,
        // and sign is added last.
        assertEquals(Arrays.asList("paymentId", "orderCode", "sign"), new ArrayList<String>(signed.keySet()));
        // Traced SHA-1 input: the two kept pairs plus pKey and secretKey, sorted by key
        // (orderCode, pKey, paymentId, secretKey), with each key written directly before its value
        // and no separators.
        assertEquals(sha1("orderCodeKD202501010001pKeyYOUR_P_KEYpaymentId22secretKeyYOUR_SECRET_KEY"), signed.get("sign"));
        // The caller's map still has its four entries, so signing builds a separate map and leaves
        // the input unchanged.
        assertEquals(4, params.size());
        // With no parameters, no sign is added and the result is empty.
        assertTrue(YiniuNetWorkParamsUtil.addSignForHttpParams(app, new LinkedHashMap<String, String>()).isEmpty());
    }

    // URL helpers: percent-encoding takes the charset's bytes; the default params string holds separate pairs
    @Test
    public void urlEncodingAndDefaultParamsString() throws Exception {
        // A space becomes +, while . and - stay as they are; / and the newline are
        // percent-encoded, and non-ASCII characters become one %XX per UTF-8 byte, three for 城 and
        // four for the surrogate pair.
        assertEquals("%E5%9F%8E+a.-%2F%0A%F0%9F%98%80", UrlEncodUtil.encode("城 a.-/\n\uD83D\uDE00", "UTF-8"));
        // The default query string splits on & into nine pairs, fewer than the twelve protocol
        // defaults, with clientVer=10 second.
        String[] pairs = YiniuAppUtil.getDefaultHttpParams(RuntimeEnvironment.getApplication()).split("&");
        assertEquals(9, pairs.length);
        assertEquals("clientVer=10", pairs[1]);
    }

    /**
     * The last fragment in the manager's list is taken as the top page; the cast fails if it is
     * not a YiniuFragment.
     */
    private static YiniuFragment top(FirstCommunityActivity a) {
        List<Fragment> fragments = a.getSupportFragmentManager().getFragments();
        return (YiniuFragment) fragments.get(fragments.size() - 1);
    }

    // compareBundle (AbstractFragmentActivity): a page opening itself again with equal arguments opens nothing; other arguments open it anew
    @Test
    public void samePageIsNotOpenedTwice() {
        TestSupport.useBackend();
        FirstCommunityActivity a = Robolectric.buildActivity(FirstCommunityActivity.class).setup().get();
        TestSupport.idle(100);
        TransactUtil.startWebContentFragment(top(a), "关于", "http://www.example.org/about");
        TestSupport.idle(1000);
        YiniuFragment page = top(a);
        assertTrue(page instanceof WebCommunityServiceFragment);
        // The stack record count before reopening is the baseline, since an equal page opened from
        // itself must not add a record.
        int records = a.stackRecords.size();
        TransactUtil.startWebContentFragment(page, "关于", "http://www.example.org/about");
        TestSupport.idle(1000);
        assertEquals(records, a.stackRecords.size());
        assertSame(page, top(a));
        // A different url argument makes the bundles differ, so a new page is pushed on top.
        TransactUtil.startWebContentFragment(page, "关于", "http://www.example.org/help");
        TestSupport.idle(1000);
        assertNotSame(page, top(a));
        // Removing a name that matches no page leaves the stack alone, and the top page keeps the
        // help URL.
        a.removeFragments(new ArrayList<String>(Arrays.asList("none"))); // a page that is gone already
        TestSupport.idle(100);
        assertEquals("http://www.example.org/help", top(a).getArguments().getString("url"));
    }

    // A page's callback hears of its view once, when the view is there
    @Test
    public void pageCallbackHearsOfItsViewOnce() {
        TestSupport.useBackend();
        FirstCommunityActivity a = Robolectric.buildActivity(FirstCommunityActivity.class).setup().get();
        TestSupport.idle(100);
        List<String> heard = new ArrayList<String>();
        Bundle args = new Bundle();
        args.putString("url", "http://www.example.org/about");
        // The callback is passed with the start and must hear exactly one event, view created, and
        // no other lifecycle change.
        top(a).startFragment(WebCommunityServiceFragment.class, args, new FragmentCallBack() {
            @Override
            public void onLifecycleChange(String lifeCycle) {
                heard.add(lifeCycle);
            }
        });
        TestSupport.idle(1000);
        assertEquals(Arrays.asList(FragmentCallBack.LifeCycle_onViewCreated), heard);
    }
}
