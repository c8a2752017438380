package com.quabelor.app;

import android.content.Context;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.evrozo.framework.core.network.FreeHandNetWorkProxy;
import com.quabelor.app.common.network.UrlConfigManager;
import com.quabelor.app.common.network.YiniuHost;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import server.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests and the start: the backend stand-in on the port of the LAN test host, chosen
 * as the develop-mode dialog chooses a host, and waits that let worker threads and the main looper run.
 */
public final class TestSupport {

    /**
     * Starts the backend stand-in once per JVM and switches the app to the LAN test host "0014".
     * Each Robolectric sandbox has its own copy of this class, so the server is kept where every
     * sandbox finds it: in the JVM's system properties.
     */
    public static void useBackend() {
        if (backend() == null) {
            // Port 18080 matches PaymentTest.HOST. The stub directory is relative to the working
            // directory.
            BackendServer server = new BackendServer(18080, new File("stubs/server"));
            server.start();
            // Kept under the class name, which is the same in every sandbox's copy.
            System.getProperties().put(BackendServer.class.getName(), server);
        }
        // Set on every call because tests switch to other hosts.
        UrlConfigManager.changeCurrentHost(YiniuHost.getYinniuHostByKey("0014"));
    }

    /** The backend stand-in answering this JVM's tests, whichever sandbox started it (a class of that sandbox). */
    public static Object backend() {
        return System.getProperties().get(BackendServer.class.getName());
    }

    /**
     * Drops the app's process-wide singletons, as a new process has none: Robolectric keeps static
     * fields across tests, and these hold an earlier test's application, stores and receivers.
     */
    public static void newProcess() {
        try {
            // Names are relative to com.quabelor.app. The last dot splits the class from its
            // static field.
            for (String name : new String[] {"community.LocactionManager.instance",
                    "minor.update.CheckUpdateManager.mCheckUpdate", "splash.SplashBannerManager.instance",
                    "share.ShareManager.instance", "community.CommunityUtil.currentCityList",
                    "common.preference.DefaultPrefs.instance", "common.preference.CommunityPrefs.instance",
                    "common.preference.UserInfoPrefs.instance", "common.preference.AppProfilePrefs.instance",
                    "widget.toast.YiniuToast.toast", "widget.toast.YiniuAnimToast.toast"}) {
                int dot = name.lastIndexOf('.');
                Field f = Class.forName("com.quabelor.app." + name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
                f.setAccessible(true);
                f.set(null, null);
            }
            // Made when its class loads, from the application of that time.
            Class<?> location = Class.forName("com.quabelor.app.common.preference.LocationPrefs");
            Constructor<?> c = location.getDeclaredConstructor(String.class, Context.class);
            c.setAccessible(true);
            Field f = location.getDeclaredField("instance");
            f.setAccessible(true);
            // Rebuilt, not nulled, with the same file name and the current application.
            f.set(null, c.newInstance("kdp_location_preferences", RuntimeEnvironment.getApplication()));
            // Nor does it get the answers to an earlier process's requests.
            Field queues = FreeHandNetWorkProxy.class.getDeclaredField("RequestQueueMap");
            Field current = RequestQueue.class.getDeclaredField("current");
            queues.setAccessible(true);
            current.setAccessible(true);
            for (Object queue : ((Map<?, ?>) queues.get(null)).values()) {
                Set<?> requests = (Set<?>) current.get(queue);
                // Locked because the queue's worker threads may add to or remove from the set
                // while it is walked.
                synchronized (requests) {
                    for (Object r : requests) {
                        ((Request<?>) r).cancel();
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            // A missing class or field means the names above no longer match, so the test fails
            // here.
            throw new AssertionError(e);
        }
    }

    /** Lets other threads run, then advances the main looper by the given time. */
    public static void idle(long millis) {
        try {
            // Real time for worker threads such as network calls to post their results before the
            // looper runs.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Advances the paused main looper's clock, running every task due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the app on until the condition holds; fails after 10 s of waiting. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Wall-clock time, separate from the looper clock that idle advances.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Each round takes about 20 ms of real time and 50 ms of looper time.
            idle(50);
        }
    }
}
