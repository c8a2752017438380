package com.quabelor.app;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.quabelor.app.common.entity.City;
import com.quabelor.app.common.network.UrlConfigManager;
import com.quabelor.app.common.preference.AppProfileUtil;
import com.quabelor.app.common.preference.DefaultPrefsUtil;
import com.quabelor.app.community.CommunityUtil;
import com.quabelor.app.main.MainDataInitManager;
import com.quabelor.app.minor.update.CheckUpdateDialog;
import com.quabelor.app.parent.YiniuFragment;
import com.quabelor.app.splash.SplashActivity;
import com.quabelor.app.web.MainActivity;
import com.quabelor.app.web.WebCommunityServiceFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Main screen and deep link; also the shared helpers of the web tests. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void newProcess() {
        TestSupport.newProcess();
    }

    /** Starts main against the backend with the given city saved (city 1 has a pop-up, 3 none). */
    static ActivityController<MainActivity> main(Intent intent, String cityId) {
        TestSupport.useBackend();
        City city = new City();
        city.areaId = cityId;
        city.areaName = "C" + cityId;
        // The city must be saved before main is built, because its id goes into the page URL
        // (cityId=1 is asserted below).
        CommunityUtil.saveCurrentCityData(city);
        // The update dialog (throttled by tipsTime) shows again, so main's cached update check never
        // releases a download receiver registered on an earlier test's activity (CheckUpdateManager is static).
        DefaultPrefsUtil.setUpdateTipsTime(0);
        // setup runs create through resume; the idle lets the first page load.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        TestSupport.idle(1000);
        return c;
    }

    /** The fragment of the top stack record. */
    static YiniuFragment top(MainActivity a) {
        // The top stack record's name is used as the fragment's tag.
        return (YiniuFragment) a.getSupportFragmentManager().findFragmentByTag(a.getTopFragmentStackRecord().getRecordName());
    }

    static WebView web(YiniuFragment f) {
        return f.getView().findViewById(R.id.web_content);
    }

    static String url(YiniuFragment f) {
        return shadowOf(web(f)).getLastLoadedUrl();
    }

    static String title(YiniuFragment f) {
        return ((TextView) f.getView().findViewById(R.id.tv_title_bar_text)).getText().toString();
    }

    static String host() {
        return UrlConfigManager.getCurrentHostUrl();
    }

    /** Banner JSON as splash, push and scheme hand it to main. */
    static Intent extern(int fromType, String bannerId) {
        // bannerId is inserted into the JSON unescaped, so it must not contain quotes.
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key_from_type", fromType)
                .putExtra("extern_open_argument", "{\"bannerId\":\"" + bannerId + "\",\"bannerName\":\"春季鲜果节\",\"bannerType\":\"1\","
                        + "\"bannerSource\":\"splash\",\"extra\":\"" + host() + "/wap/spring.html\"}");
    }

    static boolean shown(Class<? extends Dialog> cls) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(d) && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Calls a JS-bridge method as a page does: only methods marked @JavascriptInterface are reachable. */
    static Object js(Object bridge, String name, Object... args) throws Exception {
        // getMethods sees public methods only, inherited ones included. The first match on name
        // and argument count wins.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                assertNotNull(name + " not exposed to pages", m.getAnnotation(JavascriptInterface.class));
                // Invoking can fail when the bridge's class is not public, even though the method
                // is.
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        throw new AssertionError("no bridge method " + name);
    }

    // Root page with the team-buying URL, update and pop-up checks, install marks
    @Test
    public void mainLoadsTeamBuyingPageAndStartsChecks() throws Exception {
        DefaultPrefsUtil.setOldVersionCode(9);
        TestSupport.useBackend();
        // The profile is loaded first so the root page uses its team-buying URL.
        new MainDataInitManager(RuntimeEnvironment.getApplication()).initData();
        TestSupport.waitFor("profile", () -> AppProfileUtil.getAppProfileVer() == 3);
        MainActivity a = main(null, "1").get();
        YiniuFragment root = top(a);
        assertTrue(root instanceof WebCommunityServiceFragment);
        // childIndex 0: the root page itself, with nothing pushed above it.
        assertEquals(0, a.getTopFragmentStackRecord().childIndex);
        assertEquals(View.GONE, root.getView().findViewById(R.id.title_bar).getVisibility());
        assertTrue(url(root), url(root).startsWith(host() + "/wap/tuan.html?appId=6&clientVer=10&"));
        assertTrue(url(root), url(root).contains("&cityId=1&"));
        WebPageTest.loadedPopUp(a);
        TestSupport.waitFor("update dialog", () -> shown(CheckUpdateDialog.class));
        assertFalse(DefaultPrefsUtil.isNewInstall());
        assertFalse(DefaultPrefsUtil.isCoverInstall(a));
    }

    // Back goes back in the page, then tip, tip again after 2 s, exit on a second back within 2 s
    @Test
    public void backGoesBackInPageThenTipThenExit() {
        MainActivity a = main(null, "3").get();
        WebView w = web(top(a));
        // Two history entries make canGoBack true, so the first back goes back in the page.
        shadowOf(w).pushEntryToHistory(host() + "/wap/tuan.html");
        shadowOf(w).pushEntryToHistory(host() + "/wap/discount.html");
        a.onBackPressed();
        TestSupport.idle(100);
        assertEquals(1, shadowOf(w).getGoBackInvocations());
        assertEquals(0, ShadowToast.shownToastCount());
        a.onBackPressed();
        TestSupport.idle(100);
        assertEquals(a.getString(R.string.exit_confirm_tips), ShadowToast.getTextOfLatestToast());
        // 2100 ms takes the clock past the 2 s window.
        TestSupport.idle(2100);
        shadowOf(a.getWorkThreadHandler().getLooper()).idle(); // waits for the work thread to reset the flag at 2 s
        a.onBackPressed();
        TestSupport.idle(100);
        // A second tip shows that the window was reset, not that the app is about to exit.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(a.isFinishing());
        // The next back, within 2 s, finishes main and kills the process.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    // A splash banner (key_from_type 2) opens its page on start, once
    @Test
    public void splashBannerOpensItsPageOnce() {
        TestSupport.useBackend();
        ActivityController<MainActivity> c = main(extern(2, "101"), "3");
        YiniuFragment page = top(c.get());
        // childIndex 1: the banner page sits one above the root.
        assertEquals(1, c.get().getTopFragmentStackRecord().childIndex);
        assertTrue(url(page), url(page).startsWith(host() + "/wap/spring.html?bannerId=101&bannerSource=splash&appId="));
        // Stopping and starting again must not open the banner page a second time.
        c.stop().start();
        TestSupport.idle(1000);
        assertSame(page, top(c.get()));
    }

    // A deep link to the splash reaches the running main (key_from_type 3), which opens its page
    @Test
    public void deepLinkOpensItsPageInRunningMain() {
        ActivityController<MainActivity> c = main(null, "3");
        // The query pairs are joined with "&&".
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("quabelor://open?bannerId=7&&bannerType=1&&bannerName=Spring"
                + "&&bannerSource=scheme&&extra=" + host() + "/wap/spring.html"));
        // Only created: the splash forwards the link, and the intent it starts is read below.
        Robolectric.buildActivity(SplashActivity.class, link).create();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("key_from_type", 0));
        // The intent is delivered to the running main, not to a new one.
        c.newIntent(next);
        TestSupport.idle(1000);
        YiniuFragment page = top(c.get());
        assertEquals("Spring", title(page));
        assertTrue(url(page), url(page).startsWith(host() + "/wap/spring.html?bannerId=7&bannerSource=scheme&appId="));
    }
}
