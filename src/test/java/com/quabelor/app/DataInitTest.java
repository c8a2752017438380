/*
 * Robolectric tests that launch the splash screen and then watch preferences, logs and files until
 * the data it starts has arrived: the app profile version and content, the open city list with its
 * pinyin, and the splash banner with its image. setUp calls TestSupport.newProcess, then
 * useBackend, then laterStart. Each test seeds stored state before calling splash and polls with
 * TestSupport.waitFor, because the results only arrive later. The logged helper reads ShadowLog,
 * and tearDown turns printing off again because one test switches it on.
 */
package com.quabelor.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.view.View;

import com.evrozo.framework.core.util.GsonUtil;
import com.quabelor.app.common.constant.GlobalEnv;
import com.quabelor.app.common.entity.City;
import com.quabelor.app.common.entity.ProfileContent;
import com.quabelor.app.common.entity.SplashBanner;
import com.quabelor.app.common.preference.AppProfileUtil;
import com.quabelor.app.common.preference.DefaultPrefsUtil;
import com.quabelor.app.common.util.log.YiniuLog;
import com.quabelor.app.community.CityAdapter;
import com.quabelor.app.community.CityComparator;
import com.quabelor.app.community.CommunityUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.quabelor.app.AppLaunchTest.*;
import static org.junit.Assert.*;

/** Data init started by the splash: app profile, open cities, splash banner refresh. */
@RunWith(RobolectricTestRunner.class)
public class DataInitTest {

    /**
     * One Robolectric application per test instance; splash launches and the adapter are built on
     * it, and one test edits its ApplicationInfo flags.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.newProcess();
        TestSupport.useBackend();
        laterStart();
    }

    @After
    public void tearDown() {
        // Both print switches are reset because currentProfileIsNotFetchedAgain turns printing on,
        // and it must not carry into later tests.
        DefaultPrefsUtil.setIsPrintLog(false);
        YiniuLog.disablePrintLog();
    }

    /**
     * Scans every log entry recorded under the tag and returns true at the first message that
     * contains part as a substring; an empty tag or no match gives false.
     */
    static boolean logged(String tag, String part) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(part)) {
                return true;
            }
        }
        return false;
    }

    // A newer profile version fetches the content; main's page URL comes from it.
    @Test
    public void newerProfileIsFetchedForMainPageUrl() {
        // Version 0 is below the version the backend reports, so the splash has to fetch content;
        // the wait ends only when the stored version becomes 3.
        AppProfileUtil.setAppProfileVer(0);
        splash(app);
        TestSupport.waitFor("profile content", () -> AppProfileUtil.getAppProfileVer() == 3);
        // The URL is read from the fetched content, so this shows the content was stored and not
        // only the version number.
        assertEquals("http://127.0.0.1:18080/wap/tuan.html", AppProfileUtil.getTeamBuyingUrl());
    }

    // The stored version is current: no content fetch, stored content kept.
    @Test
    public void currentProfileIsNotFetchedAgain() {
        // Old content and version 3 are stored together, so the stored version equals the reported
        // one and the old URL shows whether the content was replaced.
        ProfileContent old = GsonUtil.fromJson("{\"configId\":3,\"setting\":{\"teamBuyingUrl\":\"http://x/old.html\"}}", ProfileContent.class);
        AppProfileUtil.setAppProfileContent(old);
        AppProfileUtil.setAppProfileVer(3);
        // The debuggable flag and the print-log preference are set together because the logged
        // checks below rely on request logging reaching ShadowLog.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        DefaultPrefsUtil.setIsPrintLog(true);
        splash(app);
        // Waits until the version request appears in the log, then idles six times for 50 ms so a
        // follow-up content request would have time to show before its absence is asserted.
        TestSupport.waitFor("version answer", () -> logged("yiniuProtocol", "/config/getVersion"));
        for (int i = 0; i < 6; i++) {
            TestSupport.idle(50);
        }
        // A logged content request here would mean the stored version 3 was treated as out of
        // date.
        assertFalse(logged("yiniuUrlExcute", "/config/getContent"));
        assertEquals("http://x/old.html", AppProfileUtil.getTeamBuyingUrl());
    }

    // The open cities are kept with pinyin (all readings) and first letters.
    @Test
    public void openCitiesAreKeptWithPinyin() {
        // The returned list is cleared if one is cached, so the size 7 check below can only pass
        // once the splash has filled it again.
        List<City> cached = CommunityUtil.getOpenCityList();
        if (cached != null) {
            cached.clear();
        }
        splash(app);
        TestSupport.waitFor("open cities", () -> CommunityUtil.getOpenCityList() != null && CommunityUtil.getOpenCityList().size() == 7);
        // Index 5 is 重庆 in the stored order; its first character has two readings, so fullPinyin
        // lists ZHONGQING and CHONGQING, each followed by a semicolon, simplePinyin lists the
        // matching initials ZQ and CQ, and pinyin and firstLetter use the C reading.
        City chongqing = CommunityUtil.getOpenCityList().get(5);
        assertEquals("重庆", chongqing.getCityName());
        assertEquals("C", chongqing.firstLetter);
        assertEquals("CHONGQING", chongqing.pinyin);
        assertEquals("ZHONGQING;CHONGQING;", chongqing.fullPinyin);
        assertEquals("ZQ;CQ;", chongqing.simplePinyin);
        assertEquals("B", CommunityUtil.getOpenCityList().get(0).firstLetter);
    }

    // First letter from the data, its pinyin, else pinyin4j, else "#"; sorted by letter only; empty list: none.
    @Test
    public void firstLettersAndLetterOrder() {
        // Five cities cover each source of a first letter: 广州 and 贵阳 with nothing given, 西安 with a
        // pinyin containing a space, 北京 with a lower-case letter after a space, and one with an
        // empty name.
        ArrayList<City> list = new ArrayList<City>(Arrays.asList(GsonUtil.fromJson("[{\"areaName\":\"广州\"},"
                + "{\"areaName\":\"西安\",\"pinyin\":\"xi an\"},{\"areaName\":\"北京\",\"firstLetter\":\" b\"},"
                + "{\"areaName\":\"\"},{\"areaName\":\"贵阳\"}]", City[].class)));
        CommunityUtil.converPinyinOpenCityList(list);
        CityAdapter adapter = new CityAdapter(app);
        adapter.setDatas(list);
        StringBuilder order = new StringBuilder();
        for (City c : list) {
            order.append(c.firstLetter).append(c.getCityName()).append(' ');
        }
        // Traced order: the empty name gets # and comes before the letters; 北京 gets B from " b"
        // trimmed and upper-cased; 广州 and 贵阳 share G and keep their input order because only the
        // letter is compared; 西安 gets X from its pinyin.
        assertEquals("# B北京 G广州 G贵阳 X西安 ", order.toString());
        // "xi an" is stored as XIAN, with the space dropped and the letters upper-cased; 西安 ends
        // up at index 4.
        assertEquals("XIAN", list.get(4).pinyin);
        // Sections are the distinct letters in list order; section 2 is G, and its first city sits
        // at position 2, after # at 0 and B at 1.
        assertEquals("[#, B, G, X]", Arrays.toString(adapter.getSections()));
        assertEquals(2, adapter.getPositionForSection(2));
        // A null is appended and the copy is sorted again; the first five entries must stay equal
        // to the list, so null sorts after every city and leaves their order alone.
        ArrayList<City> withNone = new ArrayList<City>(list);
        withNone.add(null);
        Collections.sort(withNone, new CityComparator()); // a missing city goes last
        assertEquals(list, withNone.subList(0, list.size()));
        // An empty input gives null, not an empty list.
        assertNull(CommunityUtil.converPinyinOpenCityList(new ArrayList<City>()));
    }

    // The city's banner is saved and its image downloaded; a later launch shows it.
    @Test
    public void splashBannerIsRefreshedAndShownNextLaunch() {
        // City 1 is saved as the current city so that the banner request is for a city that has a
        // banner.
        saveCity("1", "北京");
        File image = new File(GlobalEnv.SPLASH_IMAGE_FOLDER + "splash_bj.png");
        // The image is deleted first, so a file found later shows it was downloaded during this
        // launch.
        image.delete();
        // No banner is stored on this first launch, so the skip control stays GONE.
        assertEquals(View.GONE, splash(app).findViewById(R.id.tv_skip_splash_banner).getVisibility());
        TestSupport.waitFor("banner and image", () -> DefaultPrefsUtil.getSplashBannerInfo() != null && image.isFile());
        SplashBanner b = DefaultPrefsUtil.getSplashBannerInfo();
        assertEquals("101", b.bannerId);
        // The saved path is splash_bj.png in SPLASH_IMAGE_FOLDER, the same file that the wait
        // above checked.
        assertEquals(image.getPath(), b.getBannerImageSavePath());
        // A second launch finds the stored banner and its image, so the skip control is now shown.
        assertEquals(View.VISIBLE, splash(app).findViewById(R.id.tv_skip_splash_banner).getVisibility());
    }

    // A saved image is not downloaded again; a city without a banner drops the cached one.
    @Test
    public void bannerImageKeptAndCityWithoutBannerDropsIt() throws Exception {
        saveCity("1", "北京");
        SplashBanner b = cacheBanner();
        File image = new File(b.getBannerImageSavePath());
        // The image path gets the marker text "old", and the id is set to 100, so the refresh to
        // 101 can be seen while the path stays the same.
        Files.write(image.toPath(), "old".getBytes());
        b.bannerId = "100";
        DefaultPrefsUtil.setSplashBannerInfo(b);
        splash(app);
        TestSupport.waitFor("refreshed", () -> "101".equals(DefaultPrefsUtil.getSplashBannerInfo().bannerId));
        for (int i = 0; i < 6; i++) {
            TestSupport.idle(50);
        }
        // The file still holds "old" after the refresh and the idle, so the image already at that
        // path was not downloaded again.
        assertEquals("old", new String(Files.readAllBytes(image.toPath())));
        // City 3 has no banner, so the next launch must remove the stored banner info completely.
        saveCity("3", "广州");
        splash(app);
        TestSupport.waitFor("banner dropped", () -> DefaultPrefsUtil.getSplashBannerInfo() == null);
    }
}
