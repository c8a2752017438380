/*
 * Wraps the Getui PushManager for this app: start-up, turning push on and off, aliases, and
 * telling the server which user owns this device's client id. initialize starts the SDK, rebinds
 * any alias saved in preferences, then schedules a one-shot alarm broadcast. bindPushAlias and
 * reloadPushAlias share the stored alias, so an alias bound once is restored on each later
 * initialize. The bind and unbind methods each start a thread that waits briefly and then sends
 * the client id with the user id, or "0" to unbind. Their replies are not observed.
 */
package com.quabelor.app.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.quabelor.app.KdpApplication;
import com.quabelor.app.common.preference.DefaultPrefsUtil;
import com.quabelor.app.common.preference.UserInfoUtil;

import java.util.HashMap;

/**
 * 功能：个推推送
 *
 */

public class YiniuPushManager {
    /**
     * 推模拟闹钟action
     */
    public static final String Action_Push_Alarm = "yiniu.intent.action.PUSH_ALARM";

    /**
     * 定时闹钟 时间间隔毫秒
     */
    private static final int alarm_time_interval = 10 * 1000;

    /**
     * 绑定clientId和userId前的延迟毫秒
     */
    private static final int pushservice_bind_delay = 3 * 1000;
    /**
     * 解绑clientId和userId前的延迟毫秒
     */
    private static final int pushservice_unbind_delay = 500;

    /**
     * 功能：启动推送闹钟
     *
     * @param context
     */
    public static void startPushAlarm(Context context) {
        // Schedules a single wake-up broadcast of Action_Push_Alarm 10 seconds from now. An alarm
        // already set for the same PendingIntent is replaced, not added to. Any exception is
        // swallowed, so a failure leaves no alarm and no trace.
        try {
            Intent intent = new Intent(Action_Push_Alarm);
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + alarm_time_interval, sender);
        } catch (Exception e) {
        }
    }

    /**
     * The SDK is initialized before the alias is rebound, since bindAlias goes through the same
     * PushManager instance.
     */
    public static void initialize(Context context) {
        PushManager.getInstance().initialize(context);
        reloadPushAlias(context);
        startPushAlarm(context);
    }

    public static boolean isPushTurnOn(Context pContext) {
        return PushManager.getInstance().isPushTurnedOn(pContext);
    }

    /**
     * Flips the SDK's current on or off state; the new state is not saved by this class.
     */
    public static void toggleMessagePush(Context pContext) {
        if (isPushTurnOn(pContext)) {
            turnOffPush(pContext);
        } else {
            turnOnPush(pContext);
        }
    }

    private static void turnOnPush(Context pContext) {
        PushManager.getInstance().turnOnPush(pContext);
    }

    private static void turnOffPush(Context pContext) {
        PushManager.getInstance().turnOffPush(pContext);
    }

    public static String getClientId(Context pContext) {
        return PushManager.getInstance().getClientid(pContext);
    }

    /**
     * The alias is saved after binding so that reloadPushAlias can bind it again on the next
     * start.
     */
    public static void bindPushAlias(Context pContext, String pAlias) {
        PushManager.getInstance().bindAlias(pContext, pAlias);
        DefaultPrefsUtil.setPushAlias(pAlias);
    }

    /**
     * A null or empty stored alias binds nothing, leaving whatever alias the SDK already holds.
     */
    public static void reloadPushAlias(Context pContext) {
        String alias = DefaultPrefsUtil.getPushAlias();
        if (!TextUtils.isEmpty(alias)) {
            bindPushAlias(pContext, alias);
        }
    }

    /**
     * Waits 3 seconds and then sends this device's client id with the current user id. An
     * interrupt only cuts the wait short. Both listeners are null, so the reply is ignored.
     */
    public static void bindClientIdAndUserId(final Context context) {
        Thread t = new Thread() {

            public void run() {
                try {
                    Thread.sleep(pushservice_bind_delay);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                final BindPushClientIdAndUserIdProtocol protocol = new BindPushClientIdAndUserIdProtocol();
                HashMap<String, String> requestParams = new HashMap<String, String>();
                requestParams.put("clientId", getClientId(context));
                requestParams.put("userId", UserInfoUtil.getUserId());
                protocol.execute(KdpApplication.getInstance(), requestParams, null, null);
            }
        };
        t.start();
    }

    /**
     * Same request as bindClientIdAndUserId after a 500 ms wait, with userId "0", which the
     * protocol treats as unbinding.
     */
    public static void unbindClientIdAndUserId(final Context context) {
        Thread t = new Thread() {
            public void run() {
                try {
                    Thread.sleep(pushservice_unbind_delay);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                final BindPushClientIdAndUserIdProtocol protocol = new BindPushClientIdAndUserIdProtocol();
                HashMap<String, String> requestParams = new HashMap<String, String>();
                requestParams.put("clientId", getClientId(context));
                requestParams.put("userId", "0");
                protocol.execute(KdpApplication.getInstance(), requestParams, null, null);
            }
        };
        t.start();
    }

}
