package com.quabelor.app;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.quabelor.app.common.preference.DefaultPrefsUtil;
import com.quabelor.app.common.response.CheckUpdateResponse;
import com.quabelor.app.minor.update.CheckUpdateDialog;
import com.quabelor.app.minor.update.CheckUpdateManager;
import com.quabelor.app.minor.update.UpdateDownLoadDialog;
import com.quabelor.app.web.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Update check from main against the backend's version 11 (the app is 10). */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Before
    public void newProcess() {
        TestSupport.newProcess();
    }

    /**
     * Returns the latest dialog only if it is of the class and still showing, so a closed or other
     * dialog reads as null.
     */
    private static Dialog shownDialog(Class<? extends Dialog> cls) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && cls.isInstance(d) && d.isShowing() ? d : null;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The app's apk download. */
    private static ShadowDownloadManager.ShadowRequest download(Context ctx) {
        ShadowDownloadManager dm = shadowOf((DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE));
        // Scans ids 0 to 9 and picks the request whose path ends in /kdp_v11.apk.
        for (long id = 0; id < 10; id++) {
            DownloadManager.Request r = dm.getRequest(id);
            if (r != null && shadowOf(r).getUri().getPath().endsWith("/kdp_v11.apk")) return shadowOf(r);
        }
        throw new AssertionError("no apk download");
    }

    /** Plays the download manager: fetches the request's URL into its destination, then reports completion. */
    private static void finishDownload(Context ctx) throws Exception {
        ShadowDownloadManager.ShadowRequest req = download(ctx);
        long id = req.getId();
        File to = new File(req.getDestination().getPath());
        // Creates the destination's directories, since Files.copy does not.
        to.getParentFile().mkdirs();
        try (InputStream in = new URL(req.getUri().toString()).openStream()) {
            // REPLACE_EXISTING lets the copy overwrite an earlier file instead of failing.
            Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The broadcast carries the request's id so the app can match its own download.
        ctx.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        TestSupport.idle(100);
    }

    /**
     * A mounted SD card laid out as on a device (public directories under the storage root), and a
     * download manager that never hands out id 0, which the app takes for "none" (Robolectric's ids
     * restart at 0 after its reset).
     */
    private static void mountSdCard() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Public directories go straight under the storage root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The request enqueued next exists only to take id 0.
        Application app = RuntimeEnvironment.getApplication();
        ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(new DownloadManager.Request(Uri.parse(PaymentTest.HOST)));
    }

    /** Main showing the tip dialog of the backend's answer. */
    private static MainActivity mainWithTip() throws Exception {
        mountSdCard();
        // A tips time of 0 is long past, so the first tip is not throttled.
        DefaultPrefsUtil.setUpdateTipsTime(0);
        MainActivity main = PaymentTest.startMain();
        TestSupport.waitFor("update dialog", () -> shownDialog(CheckUpdateDialog.class) != null);
        return main;
    }

    /**
     * Main after the tip was put off, checking again from main with the backend's answer as the app
     * keeps it, turned forced (the backend's version data is not): the tip throttle is running.
     */
    private static MainActivity forcedMain() throws Exception {
        MainActivity main = mainWithTip();
        shownDialog(CheckUpdateDialog.class).findViewById(R.id.btn_cancel).performClick();
        // Private field; this reaches into the kept answer, not the backend's data.
        Field f = CheckUpdateManager.class.getDeclaredField("updatedata");
        f.setAccessible(true);
        ((CheckUpdateResponse.CheckUpdateResponseData) f.get(CheckUpdateManager.getInstance())).isForce = "1";
        // 0 checks as main does; a caller passing 1 gets the latest_version toast instead.
        CheckUpdateManager.getInstance().checkUpdate(main, 0);
        return main;
    }

    @Test // main → /version/check → tip dialog (server title/content, "later") → update → DownloadManager → install
    public void tipUpdateDownloadsAndInstalls() throws Exception {
        MainActivity main = mainWithTip();
        Dialog d = shownDialog(CheckUpdateDialog.class);
        assertEquals("发现新版本", text(d, R.id.tv_update_dialog_title));
        assertTrue(text(d, R.id.update_dialog_content_msg).contains("社区团购"));
        assertEquals(main.getString(R.string.update_dialog_delay), text(d, R.id.btn_cancel));
        d.findViewById(R.id.btn_ok).performClick();
        finishDownload(main);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("kdp_v11.apk"));
    }

    @Test // A tip (not forced) shows again from main only tipsTime (86400 s) after the last showing
    public void tipsTimeThrottle() throws Exception {
        MainActivity main = mainWithTip();
        shownDialog(CheckUpdateDialog.class).findViewById(R.id.btn_cancel).performClick();
        CheckUpdateManager m = CheckUpdateManager.getInstance();
        // Stores the current time in seconds. 86399 s back is still inside the day, so no dialog;
        // 86400 s back shows it again.
        m.saveTipsTime();
        int now = DefaultPrefsUtil.getUpdateTipsTime();
        DefaultPrefsUtil.setUpdateTipsTime(now - 86399);
        m.checkUpdate(main, 0);
        assertNull(shownDialog(CheckUpdateDialog.class));
        DefaultPrefsUtil.setUpdateTipsTime(now - 86400);
        m.checkUpdate(main, 0);
        assertTrue(shownDialog(CheckUpdateDialog.class) != null);
    }

    @Test // Forced, despite the throttle and not cancelable: "exit" ends main; "update" shows the download progress, then installs and exits
    public void forcedExitOrUpdate() throws Exception {
        MainActivity main = forcedMain();
        Dialog d = shownDialog(CheckUpdateDialog.class);
        assertFalse(shadowOf(d).isCancelable());
        assertEquals(main.getString(R.string.update_dialog_exit), text(d, R.id.btn_cancel));
        d.findViewById(R.id.btn_cancel).performClick();
        assertTrue(main.isFinishing());
        // "Exit" ended the process, so the second half starts from a fresh one.
        TestSupport.newProcess(); // "exit" ends the process

        main = forcedMain();
        shownDialog(CheckUpdateDialog.class).findViewById(R.id.btn_ok).performClick();
        Dialog load = shownDialog(UpdateDownLoadDialog.class);
        ShadowDownloadManager.ShadowRequest req = download(main);
        // 2 MiB in total with 1 MiB so far. After the 1100 ms progress refresh this reads 1048576
        // / 1048576 = 1.00M of 2.00M.
        req.setTotalSize(2 * 1024 * 1024);
        req.setBytesSoFar(1024 * 1024);
        TestSupport.idle(1100);
        assertEquals("1.00M/2.00M", text(load, R.id.tv_update_download_msg));
        load.findViewById(R.id.btn_update_install).performClick();
        // Install before the download finishes only toasts a note and does not end main.
        PaymentTest.waitToast(main.getString(R.string.update_install_note));
        assertFalse(main.isFinishing());
        finishDownload(main);
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertTrue(main.isFinishing());
    }

    @Test // None newer (app raised to the backend's version 11): no dialog from main; another caller gets the latest_version toast
    public void noDialogWhenCurrent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Matches the backend's version 11, so no newer version exists.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 11;
        DefaultPrefsUtil.setUpdateTipsTime(0);
        MainActivity main = PaymentTest.startMain();
        CheckUpdateManager.getInstance().checkUpdate(main, 1);
        PaymentTest.waitToast(app.getString(R.string.latest_version));
        CheckUpdateManager.getInstance().checkUpdate(main, 0);
        // Gives any dialog from the main-style check time to appear before checking there is none.
        TestSupport.idle(300);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof CheckUpdateDialog);
        }
    }
}
