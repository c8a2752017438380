/*
 * Runs commands on the IntentService worker thread, one intent at a time. A caller puts an int
 * extra under IntentKey.Key_Service_Cmd. CMD_REBOOT (1) opens SplashActivity in a new task. Any
 * other value does nothing, including the default 0 used when the extra is missing.
 */
package com.quabelor.app;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.quabelor.app.common.entity.IntentKey;
import com.quabelor.app.splash.SplashActivity;

/**
 * 后台服务，处理重启等命令
 */
public class BackgroundService extends IntentService {

    public static final int CMD_REBOOT = 1;
    private String TAG = "BackgroundService";

    public BackgroundService() {
        super("BackgroundService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Log.i(TAG, "begin onHandleIntent() in " + this);

        try {
            // Pauses 300 ms before handling; an interrupt is only printed and handling goes on.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (intent == null)
            return;

        int cmd = intent.getIntExtra(IntentKey.Key_Service_Cmd, 0);
        switch (cmd) {
            case CMD_REBOOT: {
                Log.i(TAG, "CMD_REBOOT");
                Intent i = new Intent(this, SplashActivity.class);
                // Required to start an Activity from a Service, which has no task of its own for
                // it to join.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
