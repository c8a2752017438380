/*
 * Robolectric tests of the app's start path: Application.onCreate, the splash screen with its
 * cached banner, and the two-page user guide. Each test sets preferences through the helpers here
 * before building an activity, drives the splash with simulated main-looper time through step, and
 * reads started activities back in order with next. freshInstall resets the preference stores'
 * static instances, so it comes before the preference-writing helpers when a test needs an empty
 * store. Process, task and network state are set on the shadows of the activity and connectivity
 * managers.
 */
package com.quabelor.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evrozo.framework.core.util.GsonUtil;
import com.igexin.sdk.PushManager;
import com.quabelor.app.common.constant.APIKeysManager;
import com.quabelor.app.common.entity.City;
import com.quabelor.app.common.entity.SplashBanner;
import com.quabelor.app.common.network.UrlConfigManager;
import com.quabelor.app.common.network.YiniuHost;
import com.quabelor.app.common.preference.CommunityPrefs;
import com.quabelor.app.common.preference.DefaultPrefsUtil;
import com.quabelor.app.common.util.log.YiniuLog;
import com.quabelor.app.community.CommunityUtil;
import com.quabelor.app.community.FirstCommunityActivity;
import com.quabelor.app.minor.developmode.DevelopModeSP;
import com.quabelor.app.splash.SplashActivity;
import com.quabelor.app.userguide.UserGuideActivity;
import com.quabelor.app.web.MainActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** App start, splash (with the banner rules), user guide. */
@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.newProcess();
        TestSupport.useBackend();
    }

    /**
     * A new install in a new process: the app's preference stores (kept in statics across tests)
     * reopen on this test's empty data, so nothing is saved (new install, no city).
     */
    static void freshInstall() throws Exception {
        // DefaultPrefs is reached by name through Class.forName, CommunityPrefs by its class
        // literal; both must keep a static field named instance.
        for (Class<?> c : new Class<?>[] {Class.forName("com.quabelor.app.common.preference.DefaultPrefs"), CommunityPrefs.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            // A rename of that field makes getDeclaredField throw NoSuchFieldException, failing
            // every test that calls this helper.
            f.set(null, null);
        }
    }

    /** A later start of an install of this version; no banner cached. */
    static void laterStart() {
        DefaultPrefsUtil.markIsNotNewInstall();
        DefaultPrefsUtil.setOldVersionCode(10);
        DefaultPrefsUtil.setSplashBannerInfo(null);
    }

    static void saveCity(String id, String name) {
        // The city is built from JSON with only areaId and areaName, so any other City field keeps
        // its default.
        CommunityUtil.saveCurrentCityData(GsonUtil.fromJson("{\"areaId\":\"" + id + "\",\"areaName\":\"" + name + "\"}", City.class));
    }

    /** Banner 101 of city 1 as the refresh saves it, with its image file in place. */
    static SplashBanner cacheBanner() throws Exception {
        // showTimes 3 gives the countdown checked in cachedBannerCountsDownAndOpensMain, and
        // showNums 5 is the daily cap checked in bannerShowsOnlyWhenEligible.
        SplashBanner b = GsonUtil.fromJson("{\"bannerId\":\"101\",\"bannerType\":\"1\",\"bannerName\":\"春季鲜果节\","
                + "\"bannerSource\":\"splash\",\"extra\":\"http://127.0.0.1:18080/wap/spring.html\",\"startTime\":1704067200,"
                + "\"endTime\":4102444800,\"showTimes\":3,\"showNums\":5,"
                + "\"adImgs\":{\"size7201280\":\"http://127.0.0.1:18080/static/splash_bj.png\"}}", SplashBanner.class);
        DefaultPrefsUtil.setSplashBannerInfo(b);
        // The image goes to the path the banner itself reports, so the eligibility check finds it;
        // parent directories are made first because Files.copy does not create them.
        File f = new File(b.getBannerImageSavePath());
        f.getParentFile().mkdirs();
        Files.copy(new File("stubs/server/splash_bj.png").toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The shown count is stored per image URL; starting it at 0 keeps it under the daily cap
        // of 5.
        DefaultPrefsUtil.setSplashBannerShowNumsCurDay(b.getBannerImageUrl(), 0);
        return b;
    }

    /** The launcher's splash, created and shown; its start-up work on the work thread done. */
    static SplashActivity splash(Application app) {
        // Starts SplashActivity with the package's launcher intent, as a tap on the app icon
        // would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Without idling the splash's own work-thread looper its start-up tasks would not have
        // run, and the checks after this call would miss their effects.
        shadowOf(s.getWorkThreadHandler().getLooper()).idle();
        return s;
    }

    /** Runs the main looper for the given simulated time, each task at its due time (idleFor alone
     *  moves the clock to the end first, so chained timers such as the countdown would drift). */
    static void step(long ms) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + ms;
        // The loop stops at the first task due after end, or when the due time read is not
        // positive; each task runs with the clock at its own due time, so a tick due at +1000 that
        // posts the next for +2000 both run in step(2000).
        for (long t; (t = main.getNextScheduledTaskTime().toMillis()) > 0 && t <= end; ) {
            main.runToNextTask();
        }
        // Moves the clock the rest of the way to end, so step(1400) then step(100) lands exactly
        // at 1500 ms.
        main.idleFor(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
    }

    private Intent next() {
        // Each call takes the next started activity off Robolectric's queue, so an assertion
        // consumes it and a later next() sees only newer starts.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String cls(Intent i) {
        return i == null ? null : i.getComponent().getClassName();
    }

    private static TextView skip(Activity a) {
        return a.findViewById(R.id.tv_skip_splash_banner);
    }

    // Main process only; URL map, Wi-Fi flag on a new install (kept later), develop-mode hosts, API keys.
    @Test
    public void appStartSetsUpTheMainProcess() throws Exception {
        freshInstall();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ActivityManager.RunningAppProcessInfo proc = new ActivityManager.RunningAppProcessInfo(
                "com.quabelor.app:pushservice", android.os.Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(proc));
        app.onCreate();
        // With the push-service name the main-process setup is skipped, so the Wi-Fi flag is still
        // unset.
        assertFalse("other process", DefaultPrefsUtil.getIsConnectWifi());
        // The activity manager's list holds this same object, so renaming it makes the next
        // onCreate run as the main process.
        proc.processName = "com.quabelor.app";
        app.onCreate();
        assertTrue(DefaultPrefsUtil.getIsConnectWifi());
        assertEquals(YiniuHost.currentHost.getMainUrl() + "/Citys/openCity", UrlConfigManager.getUrl("get_open_city_List"));
        assertEquals("http://127.0.0.1:18080", YiniuHost.getYinniuHostByKey("0014").getMainUrl());
        assertNotNull(APIKeysManager.getBuglyAppId());
        assertNotNull(APIKeysManager.getWeixinAppId());
        // a later start on another network keeps the first recorded value
        DefaultPrefsUtil.markIsNotNewInstall();
        // No active network now, yet the flag stays true because it is recorded only on a new
        // install.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.onCreate();
        assertTrue(DefaultPrefsUtil.getIsConnectWifi());
    }

    // A develop-mode selection saved (dialog OK) applies host and log at the next start, each
    // selected key of a list; a start clears no data.
    @Test
    public void savedDevelopModeSelectionAppliesAtNextStart() throws Exception {
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        new DevelopModeSP(app).saveData("{\"host\":[\"0013\"],\"log\":[\"print_log\",\"push_log\"],\"clear\":[\"clear_data\"]}");
        File kept = new File(app.getFilesDir(), "kept");
        assertTrue(kept.createNewFile());
        // Host 0011 is made current first, so the URL checked below proves the start switched to
        // the selected 0013.
        UrlConfigManager.changeCurrentHost(YiniuHost.getYinniuHostByKey("0011"));
        // Printing is off before the start, so the one captured log line below proves print_log
        // turned it back on.
        YiniuLog.disablePrintLog();
        app.onCreate();
        // clear_data was selected in the saved JSON, yet the file survives the start.
        assertTrue(kept.exists());
        assertEquals("http://test.api.shop.example/config/getVersion", UrlConfigManager.getUrl("profiles_versioncode"));
        YiniuLog.e("devmode", "on");
        assertEquals(1, ShadowLog.getLogsForTag("devmode").size());
        // Puts logging and host back so this global state does not leak into later tests.
        YiniuLog.disablePrintLog();
        TestSupport.useBackend();
    }

    // New install: location, push, analytics, crash report, shortcut; guide after 1.5 s.
    @Test
    public void splashOnNewInstallStartsServicesAndOpensGuide() throws Exception {
        freshInstall();
        // The push, analytics, crash and channel records are reset here so the checks below pass
        // only if the splash sets them.
        PushManager.getInstance().initialized = false;
        MobclickAgent.calls.clear();
        CrashReport.appId = null;
        AnalyticsConfig.channel = null;
        SplashActivity s = splash(app);
        assertTrue(PushManager.getInstance().initialized);
        assertTrue(MobclickAgent.calls.contains("setSessionContinueMillis 30000"));
        assertNotNull(AnalyticsConfig.channel);
        assertEquals(APIKeysManager.getBuglyAppId(), CrashReport.appId);
        assertEquals(View.GONE, skip(s).getVisibility());
        // At 1400 ms no activity is started yet; 100 ms more reaches the 1.5 s delay.
        step(1400);
        assertNull(next());
        step(100);
        assertEquals(UserGuideActivity.class.getName(), cls(next()));
        assertTrue(s.isFinishing());
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())));
        // with no fix the location still ends at the geocoder's answer, on a worker thread
        TestSupport.waitFor("location broadcast", () -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> String.valueOf(i.getAction()).startsWith("Action_LocateInfo_Data_Loaded")));
    }

    // Later starts: cover install -> guide; else no city -> city pick, at 1.5 s; main running: at once, no init.
    @Test
    public void splashLeavesForGuideOrCityPick() throws Exception {
        freshInstall();
        laterStart();
        // 9 is below the 10 that laterStart records, so the start is taken as a cover install and
        // opens the guide.
        DefaultPrefsUtil.setOldVersionCode(9);
        splash(app);
        step(1500);
        assertEquals(UserGuideActivity.class.getName(), cls(next()));
        // Same version and no saved city, so the splash goes to the city pick.
        DefaultPrefsUtil.setOldVersionCode(10);
        splash(app);
        step(1500);
        assertEquals(FirstCommunityActivity.class.getName(), cls(next()));
        // A task whose top activity is MainActivity makes the splash leave at once, shown by
        // step(0), and skip the analytics setup.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        MobclickAgent.calls.clear();
        splash(app);
        step(0);
        assertEquals(FirstCommunityActivity.class.getName(), cls(next()));
        assertFalse(MobclickAgent.calls.contains("setSessionContinueMillis 30000"));
    }

    // Cached banner: countdown on skip, leaves after showTimes; a tap opens main with it; skip goes at once.
    @Test
    public void cachedBannerCountsDownAndOpensMain() throws Exception {
        laterStart();
        saveCity("1", "北京");
        cacheBanner();
        SplashActivity s = splash(app);
        assertEquals(View.VISIBLE, skip(s).getVisibility());
        // The countdown starts at showTimes, 3, and drops by one each second.
        assertEquals("跳过 3", skip(s).getText().toString());
        step(1000);
        assertEquals("跳过 2", skip(s).getText().toString());
        // At 2800 ms nothing is started; by 3100 ms the countdown is over and main opens without
        // key_from_type.
        step(1800);
        assertNull(next());
        step(300);
        Intent main = next();
        assertEquals(MainActivity.class.getName(), cls(main));
        assertFalse(main.hasExtra("key_from_type"));

        s = splash(app);
        s.findViewById(R.id.splash_bg).performClick();
        main = next();
        assertEquals(MainActivity.class.getName(), cls(main));
        // A banner tap sends from-type 2 with the banner itself as JSON in extern_open_argument.
        assertEquals(2, main.getIntExtra("key_from_type", 0));
        assertEquals("101", GsonUtil.fromJson(main.getStringExtra("extern_open_argument"), SplashBanner.class).bannerId);
        assertTrue(s.isFinishing());

        s = splash(app);
        skip(s).performClick();
        assertEquals(MainActivity.class.getName(), cls(next()));
        // Three splashes showed the banner after cacheBanner set the count to 0, so the count for
        // today is 3.
        assertEquals(3, DefaultPrefsUtil.getSplashBannerShowNumsCurDay());
    }

    // Banner eligibility: never on a new install, time window, daily cap, image file.
    @Test
    public void bannerShowsOnlyWhenEligible() throws Exception {
        freshInstall();
        SplashBanner b = cacheBanner();
        // The banner is cached and its file present, yet a new install hides it.
        assertEquals("new install", View.GONE, skip(splash(app)).getVisibility());
        laterStart();
        saveCity("1", "北京");
        cacheBanner();
        // A start one hour from now keeps the banner out of its time window.
        b.startTime = System.currentTimeMillis() / 1000 + 3600;
        DefaultPrefsUtil.setSplashBannerInfo(b);
        assertEquals("not started", View.GONE, skip(splash(app)).getVisibility());
        b.startTime = 1704067200;
        DefaultPrefsUtil.setSplashBannerInfo(b);
        // A count of 5 equals showNums 5, the cap; 4 is one below it, so that splash shows the
        // banner.
        DefaultPrefsUtil.setSplashBannerShowNumsCurDay(b.getBannerImageUrl(), 5);
        assertEquals("shown showNums times today", View.GONE, skip(splash(app)).getVisibility());
        DefaultPrefsUtil.setSplashBannerShowNumsCurDay(b.getBannerImageUrl(), 4);
        assertEquals(View.VISIBLE, skip(splash(app)).getVisibility());
        DefaultPrefsUtil.setSplashBannerInfo(b);
        // The count goes back to 0, since the previous splash showed the banner, so only the
        // missing file can hide it next.
        DefaultPrefsUtil.setSplashBannerShowNumsCurDay(b.getBannerImageUrl(), 0);
        new File(b.getBannerImageSavePath()).delete();
        assertEquals("no image file", View.GONE, skip(splash(app)).getVisibility());
    }

    // Two pages; close (page 1) -> city pick without a city; enter (page 2) -> main with one.
    @Test
    public void guideLeavesForCityPickOrMain() throws Exception {
        freshInstall();
        UserGuideActivity g = Robolectric.buildActivity(UserGuideActivity.class, new Intent(app, UserGuideActivity.class)).setup().get();
        ViewPager pager = (ViewPager) g.findViewById(R.id.viewpager_splash);
        assertEquals(2, pager.getAdapter().getCount());
        View page1 = pager.getChildAt(0), page2 = pager.getChildAt(1);
        assertEquals(View.GONE, page1.findViewById(R.id.btn_enter_main_page).getVisibility());
        assertEquals(View.VISIBLE, page2.findViewById(R.id.btn_enter_main_page).getVisibility());
        page1.findViewById(R.id.btn_close_user_guide).performClick();
        assertEquals(FirstCommunityActivity.class.getName(), cls(next()));
        assertTrue(g.isFinishing());
        // With a city saved, a fresh guide's enter button on page 2 goes to MainActivity.
        saveCity("1", "北京");
        g = Robolectric.buildActivity(UserGuideActivity.class, new Intent(app, UserGuideActivity.class)).setup().get();
        ((ViewPager) g.findViewById(R.id.viewpager_splash)).getChildAt(1).findViewById(R.id.btn_enter_main_page).performClick();
        assertEquals(MainActivity.class.getName(), cls(next()));
    }
}
