/*
 * Stand-in for the Getui push SDK (com.igexin.sdk.PushManager): keeps what it is told (push switch and
 * client id in SharedPreferences, alias and feedback in memory for tests); nothing goes over the network.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class PushManager {

    private static final String PREFS = "getui_standin";
    private static final PushManager instance = new PushManager();

    /** True once initialize was called, for tests. */
    public volatile boolean initialized;
    /** The alias last bound, for tests. */
    public volatile String alias;
    /** Feedback sent, as "taskid messageid actionid", for tests. */
    public final List<String> feedbacks = Collections.synchronizedList(new ArrayList<String>());

    public static PushManager getInstance() {
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void initialize(Context context) {
        initialized = true;
    }

    public boolean isPushTurnedOn(Context context) {
        return prefs(context).getBoolean("push_on", true);
    }

    public void turnOnPush(Context context) {
        prefs(context).edit().putBoolean("push_on", true).commit();
    }

    public void turnOffPush(Context context) {
        prefs(context).edit().putBoolean("push_on", false).commit();
    }

    /** Made once and kept, as the SDK's client id is. */
    public synchronized String getClientid(Context context) {
        String id = prefs(context).getString("clientid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString("clientid", id).commit();
        }
        return id;
    }

    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return true;
    }

    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        feedbacks.add(taskid + " " + messageid + " " + actionid);
        return true;
    }
}
