/*
 * Robolectric tests that drive the develop-mode dialog and the host change dialog through their
 * views, then check where each choice ends up: the JSON stored by DevelopModeSP, the host and URLs
 * of UrlConfigManager, and the service and activity started for the restart. screen() provides a
 * resumed activity to host the dialogs. clickExpectingExit turns the dialog's process exit into a
 * SecurityException so that the test run continues after OK. Both tests make a known host current
 * before opening a dialog, because each dialog preselects the current host.
 */
package com.quabelor.app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quabelor.app.common.entity.IntentKey;
import com.quabelor.app.common.network.UrlConfigManager;
import com.quabelor.app.common.network.YiniuHost;
import com.quabelor.app.common.util.YiniuAppUtil;
import com.quabelor.app.minor.developmode.DevelopModeDialog;
import com.quabelor.app.minor.developmode.DevelopModeSP;
import com.quabelor.app.parent.dialog.YiniuListDialog;
import com.quabelor.app.splash.SplashActivity;
import com.quabelor.app.userguide.UserGuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The develop-mode dialog (host, log, OK saves and restarts) and the host change dialog. */
@RunWith(RobolectricTestRunner.class)
public class DevelopModeTest {

    @Before
    public void newProcess() {
        TestSupport.newProcess();
    }

    /** A screen of the app to open the dialogs on. */
    static Activity screen() {
        // setup() runs create, start and resume, so the activity is fully started and can host a
        // dialog.
        return Robolectric.buildActivity(UserGuideActivity.class).setup().get();
    }

    /** Clicks OK; the dialog ends the process with System.exit, which is caught here. */
    static void clickExpectingExit(Dialog d) {
        // The old security manager is saved and restored in finally, so the exit trap never
        // outlives this call, even when an assertion fails.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Both permission checks allow everything, so only checkExit acts; it carries the
            // status in its message so that exit code 0 can be checked.
            @Override public void checkPermission(Permission p) { }
            @Override public void checkPermission(Permission p, Object c) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            d.findViewById(R.id.btn_ok).performClick();
            // If OK returns without exiting, fail throws an AssertionError, which the catch below
            // does not intercept, so the test fails.
            fail("OK did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
    }

    // Host radio and log switch; OK saves the choice in DevelopModeSP, applies it, restarts through BackgroundService, exits
    @Test
    public void developModeDialogSavesChoiceAndRestarts() {
        Application app = RuntimeEnvironment.getApplication();
        // Host 0011 is made current before the dialog opens, so the initially checked entry is
        // known.
        UrlConfigManager.changeCurrentHost(YiniuHost.getYinniuHostByKey("0011"));
        YiniuAppUtil.showDevelopModeDialog(screen());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof DevelopModeDialog && d.isShowing());
        // Idling the main looper lets the lists lay out their rows; getChildAt below needs them.
        shadowOf(getMainLooper()).idle();
        ListView first = d.findViewById(R.id.lv_first), second = d.findViewById(R.id.lv_second);
        // Three groups, with the server environment first; the host group shows four choices, and
        // entry 0 is checked for the current host.
        assertEquals(3, first.getCount());
        assertEquals("服务器环境", ((TextView) first.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(4, second.getCount());
        assertTrue(((CheckBox) second.getChildAt(0).findViewById(R.id.item_toggle)).isChecked());
        // Clicking entry 3 moves the check, because the choices in a group are exclusive and entry
        // 0 is cleared.
        second.getChildAt(3).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(((CheckBox) second.getChildAt(0).findViewById(R.id.item_toggle)).isChecked());
        assertTrue(((CheckBox) second.getChildAt(3).findViewById(R.id.item_toggle)).isChecked());
        // Picking the second group replaces the second list with its single row, whose switch is
        // then turned on.
        first.performItemClick(first.getChildAt(1), 1, 0);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, second.getCount());
        second.getChildAt(0).findViewById(R.id.tb_switch).performClick();

        clickExpectingExit(d);
        assertFalse(d.isShowing());
        // The saved JSON holds one list per group: host 0014 from entry 3 and print_log from the
        // switch.
        assertEquals(Map.of("host", List.of("0014"), "log", List.of("print_log")),
                new Gson().fromJson(new DevelopModeSP(app).getData(), Map.class));
        // check_update now resolves against the chosen host, which shows that the choice was
        // applied and not only saved.
        assertEquals("http://127.0.0.1:18080/version/check", UrlConfigManager.getUrl("check_update"));
        // OK started BackgroundService with command 1; Robolectric only records started services,
        // so the service is built and run by hand below.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundService.class.getName(), service.getComponent().getClassName());
        assertEquals(1, service.getIntExtra(IntentKey.Key_Service_Cmd, 0));
        // Earlier activity starts are cleared, so the next one read comes from the service's
        // restart.
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildService(BackgroundService.class, service).create().startCommand(0, 1);
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda pass the intent it found back out.
        TestSupport.waitFor("restart", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(SplashActivity.class.getName(), next[0].getComponent().getClassName());
        // NEW_TASK is required because the activity is started from a service context rather than
        // an activity.
        assertTrue((next[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    // The host change dialog lists the hosts with the current one marked; cancel keeps it, OK switches
    @Test
    public void hostChangeDialogSwitchesHost() {
        Activity screen = screen();
        UrlConfigManager.changeCurrentHost(YiniuHost.getYinniuHostByKey("0014"));
        // The same steps run twice, first with cancel and then with OK, so cancel is shown to
        // leave the host unchanged before OK switches it.
        for (boolean ok : new boolean[] {false, true}) {
            YiniuAppUtil.showHostChangeDialog(screen);
            YiniuListDialog d = (YiniuListDialog) ShadowDialog.getLatestDialog();
            shadowOf(getMainLooper()).idle();
            ListView list = d.findViewById(R.id.dialog_content_list);
            // Four hosts are listed; position 3 is preselected for the current host 0014.
            assertEquals(4, list.getCount());
            assertEquals("外网预发布", list.getItemAtPosition(1));
            assertEquals(3, d.getSelectPosition());
            // Position 1 is clicked in both passes, and only OK makes it the current host.
            list.performItemClick(list.getChildAt(1), 1, 0);
            (ok ? d.btn_ok : d.btn_cancel).performClick();
            assertFalse(d.isShowing());
            assertEquals(ok ? "http://pre.api.shop.example" : "http://127.0.0.1:18080", UrlConfigManager.getCurrentHostUrl());
        }
        // A pay URL also follows the switch, using its own domain over https.
        assertEquals("https://pre.pay.shop.example/Account/query", UrlConfigManager.getUrl("My_Balance"));
        // Host 0014 is restored, so the switch does not carry past this test.
        UrlConfigManager.changeCurrentHost(YiniuHost.getYinniuHostByKey("0014"));
    }
}
