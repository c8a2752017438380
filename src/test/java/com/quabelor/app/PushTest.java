package com.quabelor.app;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.quabelor.app.common.preference.DefaultPrefsUtil;
import com.quabelor.app.push.PushAlias;
import com.quabelor.app.push.YiniuPushManager;
import com.quabelor.app.splash.SplashActivity;
import com.quabelor.app.web.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import static com.quabelor.app.MainScreenTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Getui push to the running main, push init on splash, client id binding on the backend. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void newProcess() {
        TestSupport.newProcess();
    }

    /**
     * A Getui broadcast as the receiver reads it. The payload travels as UTF-8 bytes, and the task
     * and message ids come back in the acknowledgement.
     */
    static Intent getui(String payload, String taskId) {
        return new Intent("com.igexin.sdk.action.YOUR_GETUI_APP_ID").putExtra("action", 10001).putExtra("taskid", taskId)
                .putExtra("messageid", "m1").putExtra("payload", payload.getBytes(StandardCharsets.UTF_8));
    }

    static Intent nextStarted(Application app) {
        Intent[] next = new Intent[1];
        // The receiver may start the activity after a delay, so this polls instead of checking
        // once.
        TestSupport.waitFor("an activity start", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    // A push with a banner payload is acknowledged and opens its page in the running main; a payload that is no banner opens nothing
    @Test
    public void pushOpensPageInRunningMain() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> c = main(null, "3");
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class); // else the receiver waits 3 s for main to start
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // Uses the payload an external open would carry, so a push and an external open share one
        // format.
        String banner = extern(1, "103").getStringExtra("extern_open_argument");
        app.sendBroadcast(getui(banner, "t1"));
        Intent next = nextStarted(app);
        // The acknowledgement names this broadcast's task id "t1" and message id "m1".
        assertTrue(PushManager.getInstance().feedbacks.contains("t1 m1 90001"));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("key_from_type", 0));
        assertEquals(banner, next.getStringExtra("extern_open_argument"));
        // Hands the started intent to the main that is already running.
        c.newIntent(next);
        TestSupport.idle(1000);
        // The URL is the failure message, so a mismatch shows where the page went.
        assertTrue(url(top(c.get())), url(top(c.get())).startsWith(host() + "/wap/spring.html?bannerId=103&"));
        // "hello" is no banner payload.
        app.sendBroadcast(getui("hello", "t2"));
        c.newIntent(nextStarted(app));
        TestSupport.idle(1000);
        // Still two records: the root page and the banner page. The "hello" push added none.
        assertEquals(2, c.get().stackRecords.size());
    }

    // Splash starts push: the SDK, the saved alias bound again, the keep-alive alarm
    @Test
    public void splashInitialisesPush() {
        TestSupport.useBackend();
        // Cleared so the check below proves the splash bound the alias again.
        PushManager.getInstance().alias = null;
        DefaultPrefsUtil.setPushAlias(PushAlias.Test.aliasName);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        Robolectric.buildActivity(SplashActivity.class).create();
        // the alarm is the last step of the push init on the splash's work thread
        TestSupport.waitFor("keep-alive alarm", () -> alarms.peekNextScheduledAlarm() != null);
        // Read before the saved alias is changed on the next line.
        assertEquals(PushAlias.Test.aliasName, PushManager.getInstance().alias);
        DefaultPrefsUtil.setPushAlias(PushAlias.Release.aliasName);
        assertTrue(PushManager.getInstance().initialized);
        assertEquals(YiniuPushManager.Action_Push_Alarm,
                shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getAction());
    }

    // A push that finds main not running starts it with the payload, and main opens the pushed page
    @Test
    public void pushStartsMainOnItsPage() {
        TestSupport.useBackend();
        Application app = RuntimeEnvironment.getApplication();
        String banner = extern(1, "104").getStringExtra("extern_open_argument");
        app.sendBroadcast(getui(banner, "t3"));
        Intent next = nextStarted(app);
        assertEquals(1, next.getIntExtra("key_from_type", 0));
        MainActivity main = main(next, "3").get();
        assertTrue(url(top(main)), url(top(main)).startsWith(host() + "/wap/spring.html?bannerId=104&"));
    }

    // A page's login (JS saveUserId) binds the client id to the user on the backend (/Push/pushMsg); its logout unbinds it
    @Test
    public void loginBindsAndLogoutUnbindsClientId() throws Exception {
        Object bridge = JsBridgeTest.bridge(top(main(null, "3").get()));
        // The client id is the key the backend binds a user to.
        String cid = YiniuPushManager.getClientId(RuntimeEnvironment.getApplication());
        // This is the server's own map, not a copy, so the waits below see bind and unbind as they
        // happen.
        Map<String, String> bound = pushUsers();
        js(bridge, "saveUserId", "{\"userId\":\"u9\"}");
        TestSupport.waitFor("bind", () -> "u9".equals(bound.get(cid)));
        js(bridge, "clearUserId");
        TestSupport.waitFor("unbind", () -> !bound.containsKey(cid));
    }

    /** The backend stand-in's push bindings (clientId to userId); it has no call that reads them. */
    @SuppressWarnings("unchecked")
    static Map<String, String> pushUsers() throws Exception {
        Object server = TestSupport.backend();
        // Reflection because the server may belong to another sandbox's class loader, where a cast
        // to BackendServer would fail.
        Field users = server.getClass().getDeclaredField("pushUsers");
        users.setAccessible(true);
        return (Map<String, String>) users.get(server);
    }
}
