/*
 * Drives location and the city pick screen with a controllable LocationManager and Geocoder and a
 * local backend. setUp resets the saved LocateInfo, and fix sets the GPS last-known location and
 * the geocoder's answer. locate starts LocactionManager and waits for its success or failure
 * broadcast, which sent finds among all broadcasts recorded so far. cityPick builds
 * FirstCommunityActivity after emptying the cached city list. The tests then read its views
 * through list, text and shown.
 */
package com.quabelor.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.quabelor.app.common.entity.City;
import com.quabelor.app.common.entity.LocateInfo;
import com.quabelor.app.common.network.UrlConfigManager;
import com.quabelor.app.common.network.YiniuHost;
import com.quabelor.app.common.preference.LocationPrefsUtil;
import com.quabelor.app.common.util.log.YiniuLog;
import com.quabelor.app.community.CommunityUtil;
import com.quabelor.app.community.FirstCommunityActivity;
import com.quabelor.app.community.LocactionManager;
import com.quabelor.app.web.MainActivity;
import com.quabelor.app.widget.sticklistheaderlistview.StickyListHeadersListView;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import server.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Location and city pick, against the location and backend stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CityPickTest {

    /**
     * Broadcast actions that LocactionManager sends when locating succeeds or fails; they must
     * match the app's action strings exactly.
     */
    private static final String LOADED = "Action_LocateInfo_Data_Loaded", FAILED = "Action_LocateInfo_Data_Loaded_Faile";
    private final Application app = RuntimeEnvironment.getApplication();
    private LocationManager lm;

    @Before
    public void setUp() {
        TestSupport.newProcess();
        TestSupport.useBackend();
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The shadowed LocationManager goes into LocationClient's static field. The geocoder is
        // cleared so that a test without fix has none.
        LocationClient.locationManager = lm;
        LocationClient.geocoder = null;
        // Each test starts from an empty LocateInfo marked not loaded, so the loaded flag asserted
        // later comes from the run under test.
        LocationPrefsUtil.setLocateInfo(new LocateInfo());
        LocationPrefsUtil.setLocateInfoisLoaded(false);
    }

    /** The device's last fix and the locality its Geocoder names there. */
    private void fix(double lat, double lng, String locality) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        // A new Geocoder is made on each call, and its shadow returns exactly one Address carrying
        // the given locality.
        Geocoder g = new Geocoder(app);
        Address a = new Address(Locale.CHINA);
        a.setLocality(locality);
        shadowOf(g).setFromLocation(Collections.singletonList(a));
        LocationClient.geocoder = g;
    }

    private boolean sent(String action) {
        // Broadcasts accumulate for the whole test, so a match sent before the current step still
        // counts.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }

    /** Locates as the splash does, before the city pick opens. */
    private void locate(String expected) {
        LocactionManager.getInstance().start();
        TestSupport.waitFor(expected, () -> sent(expected));
    }

    /** The city pick as TransactUtil opens it, with no list cached yet. */
    private FirstCommunityActivity cityPick() {
        // Empties the list that CommunityUtil already holds, so the screen starts with no cities
        // and must request them.
        List<City> cached = CommunityUtil.getOpenCityList();
        if (cached != null) {
            cached.clear();
        }
        return Robolectric.buildActivity(FirstCommunityActivity.class, new Intent(app, FirstCommunityActivity.class)).setup().get();
    }

    private static ListView list(FirstCommunityActivity a) {
        // The wrapped ListView carries the real positions, with header views included.
        return ((StickyListHeadersListView) a.findViewById(R.id.lv_community)).getWrappedList();
    }

    private static String text(FirstCommunityActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int shown(FirstCommunityActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    // A fix is reverse-geocoded (Base64 body), saved and announced.
    @Test
    public void locationFixIsGeocodedSavedAndAnnounced() {
        fix(39.9087, 116.3975, "北京市");
        locate(LOADED);
        LocateInfo info = LocationPrefsUtil.getLocateInfo();
        assertEquals("北京市", info.city);
        assertEquals(116.3975, info.longitude, 1e-9);
        assertEquals("天安门广场", info.poiRegion);
        assertTrue(LocationPrefsUtil.isLocateInfoisLoaded());
        assertFalse(sent(FAILED));
    }

    // No fix: failure announced with nothing geocoded, nothing saved.
    @Test
    public void noFixAnnouncesFailure() {
        // Marks the app debuggable and turns on log printing while locating, so the check below
        // can see whether a geocoder request was logged. Printing is turned off again right after.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        YiniuLog.enablePrintLog();
        locate(FAILED);
        YiniuLog.disablePrintLog();
        assertFalse(DataInitTest.logged(LocactionManager.class.getName(), "LocationGeocoderProtocol"));
        assertFalse(sent(LOADED));
        // Failure leaves poiRegion unset but still marks the info as loaded.
        assertNull(LocationPrefsUtil.getLocateInfo().poiRegion);
        assertTrue(LocationPrefsUtil.isLocateInfoisLoaded());
    }

    // Title, located city, cities under letter headers, A-Z jump, a tap saves the city and opens main.
    @Test
    @Config(qualifiers = "h360dp") // a screen shorter than the list, so that a letter can move it
    public void cityPickListsCitiesAndSavesTheTappedOne() {
        fix(39.9087, 116.3975, "北京市");
        locate(LOADED);
        FirstCommunityActivity a = cityPick();
        assertEquals("选择城市", text(a, R.id.tv_title_bar_text));
        ListView list = list(a);
        // Nine rows: two header views plus the seven open cities read below.
        TestSupport.waitFor("open cities", () -> list.getCount() == 9);
        TestSupport.idle(100);
        assertEquals(View.GONE, shown(a, R.id.layout_loading));
        // The header shows 北京 although the geocoder returned 北京市.
        assertEquals("北京", text(a, R.id.tv_location_city));
        List<String> rows = new ArrayList<String>(), letters = new ArrayList<String>();
        // Starts after the header views so that only city rows are read. Each row is built fresh
        // through the adapter.
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            View group = row.getChildAt(0).findViewById(R.id.tv_group_name);
            // A row with two children whose group label is visible opens a new letter section. The
            // city name is read from the row's last child.
            if (row.getChildCount() == 2 && group.getVisibility() == View.VISIBLE) {
                letters.add(((TextView) group).getText().toString());
            }
            rows.add(((TextView) row.getChildAt(row.getChildCount() - 1).findViewById(R.id.tv_name)).getText().toString());
        }
        assertEquals("[B, C, G, H, S]", letters.toString());
        assertEquals("[北京, 重庆, 长沙, 广州, 杭州, 上海, 深圳]", rows.toString());
        View bar = a.findViewById(R.id.lv_letter);
        // Presses the letter bar at a y of 3.5/27 of its height, the middle of its fourth
        // twenty-seventh. The list must then show 重庆 first.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 3.5f * bar.getHeight() / 27, 0));
        TestSupport.idle(100);
        Object first = list.getItemAtPosition(list.getFirstVisiblePosition()); // the list moved, not only its selection
        assertEquals("重庆", first instanceof City ? ((City) first).getCityName() : first);
        // Position 5 is the two header views plus index 3 in the rows above, which is 广州.
        int guangzhou = 5;
        // getChildAt takes an index among the visible children, so the first visible position is
        // subtracted.
        list.performItemClick(list.getChildAt(guangzhou - list.getFirstVisiblePosition()), guangzhou, guangzhou);
        assertEquals("广州", CommunityUtil.getCurrentCityName());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    // A location found after the list opened shows in the header; an answer without cities shows the retry
    @Test
    public void lateLocationAndEmptyList() throws Exception {
        FirstCommunityActivity a = cityPick(); // no fix yet
        TestSupport.waitFor("open cities", () -> list(a).getCount() == 9);
        // With no fix set, the locate started by the opened screen ends in the failure broadcast.
        TestSupport.waitFor("location error", () -> sent(FAILED));
        fix(39.9087, 116.3975, "北京市");
        // A successful locate started elsewhere must still update this open screen's header.
        locate(LOADED); // located for another screen
        TestSupport.idle(100);
        assertEquals("北京", text(a, R.id.tv_location_city));
        assertEquals(View.VISIBLE, shown(a, R.id.tv_location_city));

        // A second backend serves an empty city array from a temporary folder. Its URL uses
        // whatever port the server reports after start.
        File data = Files.createTempDirectory("none").toFile();
        Files.writeString(new File(data, "cities.json").toPath(), "[]");
        BackendServer none = new BackendServer(0, data);
        none.start();
        String url = "http://127.0.0.1:" + none.getPort();
        UrlConfigManager.changeCurrentHost(new YiniuHost("none", url, url, url, "none"));
        FirstCommunityActivity b = cityPick();
        // An answer with no cities shows the retry view, just as an error does.
        TestSupport.waitFor("retry", () -> shown(b, R.id.tv_error_try) == View.VISIBLE);
        none.stop();
    }

    // List error -> failed header + retry; retry loads; header retry relocates: not served; back exits.
    @Test
    public void cityPickHeadersRetryAndExit() {
        // Points every URL at loopback port 1, where the test expects all requests to fail.
        UrlConfigManager.changeCurrentHost(new YiniuHost("down", "http://127.0.0.1:1", "http://127.0.0.1:1", "http://127.0.0.1:1", "down"));
        FirstCommunityActivity a = cityPick();
        TestSupport.waitFor("list error", () -> shown(a, R.id.tv_error_try) == View.VISIBLE);
        // On a list error the spinner is hidden, the retry view shows, and the header shows the
        // location-failed text.
        assertEquals(View.GONE, shown(a, R.id.progress_loading));
        assertEquals("定位失败，点击重试", text(a, R.id.tv_location_city));
        TestSupport.waitFor("location error", () -> sent(FAILED));
        // Restores the working backend before retry is tapped.
        TestSupport.useBackend();
        a.findViewById(R.id.tv_error_try).performClick();
        // The progress view shows right after the click, before the request returns.
        assertEquals(View.VISIBLE, shown(a, R.id.progress_loading));
        TestSupport.waitFor("open cities", () -> shown(a, R.id.layout_loading) == View.GONE);
        assertEquals(9, list(a).getCount());
        // Loading the list does not relocate, so the header keeps its failed text.
        assertEquals("定位失败，点击重试", text(a, R.id.tv_location_city));
        // 成都 is not among the seven open cities, so relocating there ends in the not-served
        // message and the city header is hidden.
        fix(30.6570, 104.0660, "成都市");
        a.findViewById(R.id.tv_location_city).performClick();
        assertEquals("正在定位…", text(a, R.id.tv_location_city));
        TestSupport.waitFor("not served", () -> shown(a, R.id.tv_location_msg) == View.VISIBLE);
        assertEquals(View.GONE, shown(a, R.id.tv_location_city));
        // Clears the recorded analytics calls so the assertion below sees only the calls made by
        // leaving.
        MobclickAgent.calls.clear();
        // Back on this screen finishes it, kills the process and reports the kill to analytics.
        // Afterwards the loaded flag reads false.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(MobclickAgent.calls.contains("onKillProcess FirstCommunityActivity"));
        assertFalse(LocationPrefsUtil.isLocateInfoisLoaded());
    }
}
