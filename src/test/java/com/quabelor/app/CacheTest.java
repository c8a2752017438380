/*
 * Checks the app's cache helpers and develop-mode data clearing against real files. One test loads
 * an image through the loader, sums the cache folder by hand, and compares that total with
 * CacheUtils before and after clearing. The other test seeds files in each data folder plus a
 * preferences file. It then clicks through the develop-mode dialog to its clear button and checks
 * that each folder is left empty but still present.
 */
package com.quabelor.app;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.format.Formatter;
import android.widget.Button;
import android.widget.ListView;

import com.android.volley.misc.Utils;
import com.quabelor.app.common.network.UrlConfigManager;
import com.quabelor.app.common.util.CacheUtils;
import com.quabelor.app.common.util.YiniuAppUtil;
import com.quabelor.app.imageloader.IYiniuImageListener;
import com.quabelor.app.imageloader.YiniuImageLoader;
import com.quabelor.app.minor.developmode.DevelopModeSP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Size and clearing of the image cache, and clearing the app's user data from develop mode. */
@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    @Before
    public void newProcess() {
        TestSupport.newProcess();
    }

    /**
     * Creates any missing parent folders, writes 100 zero bytes and returns the file, so calls can
     * sit inside an array initializer.
     */
    private static File write(File f) throws IOException {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[100]);
        }
        return f;
    }

    // An image the loader fetched counts in the cache size; clearing the cache empties its folder
    @Test
    public void imageCacheSizeAndClear() {
        TestSupport.useBackend();
        Application app = RuntimeEnvironment.getApplication();
        // The expected text is built with the same Formatter the app uses, so the comparison holds
        // in any locale.
        String none = Formatter.formatFileSize(app, 0);
        assertEquals(none, CacheUtils.getCacheSizeFormatStr(app));
        // A one-element array lets the anonymous listener hand back the bitmap, because captured
        // locals must be effectively final.
        Bitmap[] got = {null};
        YiniuImageLoader.newInstance(app, -1).get(UrlConfigManager.getCurrentHostUrl() + "/static/splash_bj.png",
                new IYiniuImageListener() {
                    @Override public void onErrorResponse(Exception error) { }
                    @Override public void onResponse(Bitmap bitmap) { got[0] = bitmap; }
                });
        TestSupport.waitFor("image", () -> got[0] != null);
        File thumbs = Utils.getDiskCacheDir(app, YiniuImageLoader.IMAGE_CACHE_DIR);
        long size = 0;
        // Only the folder's direct files are summed. If the folder was never created, listFiles
        // returns null and this loop throws.
        for (File f : thumbs.listFiles()) {
            size += f.length();
        }
        assertTrue(size > new File("stubs/server/splash_bj.png").length());
        assertEquals(Formatter.formatFileSize(app, size), CacheUtils.getCacheSizeFormatStr(app));
        CacheUtils.clearCache(app);
        assertEquals(none, CacheUtils.getCacheSizeFormatStr(app));
        assertTrue(thumbs.isDirectory());
    }

    // Develop mode's clear-data button empties cache, files, prefs, databases and external cache, keeping the folders
    @Test
    public void clearUserDataFromDevelopMode() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Each file sits in a different data folder, and two of them sit in subfolders, so
        // clearing has to remove nested entries too.
        File[] data = {write(new File(app.getCacheDir(), "thumbs/a")), write(new File(app.getFilesDir(), "b/c.txt")),
                write(app.getDatabasePath("d.db")), write(new File(app.getExternalCacheDir(), "e"))};
        new DevelopModeSP(app).saveData("{}");
        File prefs = new File(app.getApplicationInfo().dataDir, "shared_prefs");
        // Confirms the preferences file exists before clearing, so the empty shared_prefs check
        // below proves it was deleted.
        assertTrue(new File(prefs, DevelopModeSP.NAME + ".xml").exists());
        YiniuAppUtil.showDevelopModeDialog(DevelopModeTest.screen());
        Dialog d = ShadowDialog.getLatestDialog();
        // Idling lets the dialog lay out its lists; before that, getChildAt returns null because
        // no rows exist yet.
        shadowOf(getMainLooper()).idle();
        ListView first = d.findViewById(R.id.lv_first), second = d.findViewById(R.id.lv_second);
        // Tapping the third entry of the first list fills the second list, whose first row holds
        // the clear button.
        first.performItemClick(first.getChildAt(2), 2, 0);
        shadowOf(getMainLooper()).idle();
        Button clear = second.getChildAt(0).findViewById(R.id.btn_item);
        assertEquals("清除用户数据", clear.getText().toString());
        clear.performClick();
        // data[2].getParentFile() is the databases folder. list() returns null for a folder that
        // no longer exists, so this check also requires each folder to survive the clearing.
        for (File dir : new File[] {app.getCacheDir(), app.getFilesDir(), prefs, data[2].getParentFile(), app.getExternalCacheDir()}) {
            assertEquals(dir.getPath(), 0, dir.list().length);
        }
    }
}
