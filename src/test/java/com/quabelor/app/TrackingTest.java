/*
 * Checks that fragment visibility reaches MobclickAgent page start and end calls, and that trigger
 * events reach a receiver the test registers. Events records each event in arrival order. The test
 * drives main through a page load, a JavaScript forced statistic, a direct trigger, a pause and
 * resume, and a full stop and start, then checks the four events and their fields. A broadcast of
 * the trigger action from outside delivers nothing, and the receiver is unregistered at the end.
 */
package com.quabelor.app;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.quabelor.app.common.preference.AppProfileUtil;
import com.quabelor.app.common.triggerevent.AbstractTriggerEventReceiver;
import com.quabelor.app.common.triggerevent.PageTriggerEvent;
import com.quabelor.app.common.triggerevent.TriggerEvent;
import com.quabelor.app.common.triggerevent.YiniuEventTrigger;
import com.quabelor.app.parent.YiniuFragment;
import com.quabelor.app.web.MainActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.quabelor.app.MainScreenTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Page analytics and trigger events. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    @Before
    public void newProcess() {
        TestSupport.newProcess();
    }

    /**
     * Collects every trigger event the base receiver delivers, in order, so the test can check
     * each one by its position.
     */
    static class Events extends AbstractTriggerEventReceiver {
        final List<TriggerEvent> got = new ArrayList<>();

        Events(Context context) {
            super(context);
        }

        @Override
        protected void onTriggerEventReceive(TriggerEvent triggerEvent) {
            got.add(triggerEvent);
        }
    }

    // Fragment start / pause reach analytics; page load, forced statistic, view events and later starts reach receivers
    @Test
    public void pagesAndEventsAreTracked() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // MobclickAgent.calls is static, so it is cleared to drop calls from earlier tests.
        MobclickAgent.calls.clear();
        // Created before main starts so that it also sees the first page's event.
        Events events = new Events(app);
        ActivityController<MainActivity> c = main(null, "3");
        YiniuFragment root = top(c.get());
        WebView w = web(root);
        assertTrue(MobclickAgent.calls.contains("onPageStart WebCommunityServiceFragment"));
        assertTrue(events.got.isEmpty()); // a web page's event waits for its load
        // Reporting progress 100 on the chrome client counts as the page having loaded, and that
        // releases the page's waiting event.
        shadowOf(w).getWebChromeClient().onProgressChanged(w, 100);
        TestSupport.idle(100);
        js(JsBridgeTest.bridge(root), "forceSendWebPageStatistic");
        YiniuEventTrigger.trigger(app, w, "tap_banner", 2, "101");
        c.pause().resume(); // covered, not stopped: the page stays visible and its page view goes on
        assertTrue(root.isFragmentVisible());
        assertFalse(MobclickAgent.calls.contains("onPageEnd WebCommunityServiceFragment"));
        // A real stop ends the page view; the start after restart then sends the fourth event.
        c.pause().stop().restart().start();
        TestSupport.idle(100);
        assertTrue(MobclickAgent.calls.contains("onPageEnd WebCommunityServiceFragment"));
        // In order: the page load (WebContentFragment, default index, with the team-buying URL as
        // "url"), the forced statistic, tap_banner with index 2 and "101", and
        // WebCommunityServiceFragment from the restart.
        assertEquals(4, events.got.size());
        PageTriggerEvent page = (PageTriggerEvent) events.got.get(0);
        assertEquals("WebContentFragment", page.triggerEventName);
        assertEquals(TriggerEvent.TriggerEvent_Default_Index, page.index);
        assertEquals(AppProfileUtil.getTeamBuyingUrl(), ((Map<?, ?>) page.argument).get("url"));
        assertEquals("WebContentFragment", events.got.get(1).triggerEventName);
        assertEquals("tap_banner", events.got.get(2).triggerEventName);
        assertEquals(2, events.got.get(2).index);
        assertEquals("101", events.got.get(2).argument);
        assertEquals("WebCommunityServiceFragment", events.got.get(3).triggerEventName);
        app.sendBroadcast(new Intent(TriggerEvent.Action_TriggerEvent).putExtra(TriggerEvent.Key_TriggerEvent, "forged"));
        TestSupport.idle(100); // another app's broadcast of the action reaches no receiver
        assertEquals(4, events.got.size());
        // Unregistered so the receiver does not go on collecting into later tests.
        events.unregister();
    }
}
