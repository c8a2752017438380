/*
 * Handles Getui push broadcasts. It ignores its own alarm and connectivity changes, and acts only
 * on the Getui action whose bundle "action" is 10001. For that case a worker thread sends a
 * feedback receipt for the task and message ids, then opens MainActivity with the payload text as
 * a message-push start. If MainActivity is not in the running task, the thread first waits
 * delay_time so the app has time to start.
 */
package com.quabelor.app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evrozo.framework.core.util.FreeHandActivityUtil;
import com.igexin.sdk.PushManager;
import com.quabelor.app.common.entity.FromType;
import com.quabelor.app.common.util.TransactUtil;
import com.quabelor.app.common.util.log.YiniuLog;

public class YiniuPushReceiver extends BroadcastReceiver {
    /**
     * Wait in milliseconds, used only when MainActivity is not already in the running task.
     */
    private final int delay_time = 3 * 1000;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }

        // The alarm from YiniuPushManager.startPushAlarm ends here with no work and no
        // rescheduling, so it fires once per startPushAlarm call.
        if (action.equals(YiniuPushManager.Action_Push_Alarm)) {
            // 推送闹钟广播，不处理
            return;
        }
        if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            // 网络状态变化，不处理
            return;
        }

        if (action.equals("com.igexin.sdk.action.YOUR_GETUI_APP_ID")) {
            final Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            YiniuLog.log("yiniupush", "onReceive() action=" + bundle.getInt("action"));
            // Only 10001 is handled; every other bundle action is logged above and dropped.
            switch (bundle.getInt("action")) {
                case 10001:
                    YiniuLog.log("yiniupush", "currentTime:" + System.currentTimeMillis());
                    // Runs off the receiver's thread so the optional 3-second sleep and the
                    // feedback call do not block onReceive.
                    Thread extern_open_thread = new Thread() {

                        @Override
                        public void run() {
                            if (!FreeHandActivityUtil.isActivityInRunningTask(context, "com.quabelor.app.web.MainActivity")) {
                                try {
                                    Thread.sleep(delay_time);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            byte[] payload = bundle.getByteArray("payload");
                            String taskid = bundle.getString("taskid");
                            String messageid = bundle.getString("messageid");

                            // 发送回执消息
                            boolean result = PushManager.getInstance()
                                    .sendFeedbackMessage(context, taskid, messageid, 90001);
                            YiniuLog.log("yiniupush", "第三方回执接口调用" + (result ? "成功" : "失败"));

                            if (payload != null) {
                                // Decoded with the platform default charset. A null payload opens
                                // nothing, and an empty one fails the isEmpty check, so nothing
                                // opens.
                                String data = new String(payload);
                                if (data != null && !TextUtils.isEmpty(data)) {
                                    YiniuLog.log("yiniupush", "payloaddata" + data);
                                    TransactUtil.startMainActivityExternal(context, FromType.From_Type_Message_Push, data);

                                }
                            }
                        }

                        ;
                    };
                    extern_open_thread.start();

                    break;
                default:
                    break;
            }
        }
    }

}
