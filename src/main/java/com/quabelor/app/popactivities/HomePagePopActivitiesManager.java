/*
 * Asks the server on a new thread whether a home page pop-up activity exists. On a successful
 * reply with a non-empty URL, it builds the dialog on the UI thread and arms it with
 * showWhenPageLoaded. Any other reply creates no dialog. Only a success listener is passed, so
 * failures produce nothing here.
 */
package com.quabelor.app.popactivities;

import android.app.Activity;
import android.text.TextUtils;

import com.evrozo.framework.core.network.listener.OnSuccessListener;
import com.quabelor.app.common.response.HomePagePopActivitiesResponse;
import com.quabelor.app.parent.YiniuFragment;

import java.util.HashMap;

/**
 * 功能：主页弹窗活动dialog管理器
 *
 */

public class HomePagePopActivitiesManager {

    public static void checkIfDialogNeedShow(final Activity activity,
                                             final YiniuFragment fragment) {
        Thread t = new Thread() {
            public void run() {
                // The request carries no parameters; the protocol's key alone identifies it.
                final HashMap<String, String> requestParams = new HashMap<String, String>();
                final HomePagePopActivitiesProtocol protocol = new HomePagePopActivitiesProtocol();
                protocol.execute(activity, requestParams, new OnSuccessListener<HomePagePopActivitiesResponse>() {

                    @Override
                    public void onSuccessResponse(final HomePagePopActivitiesResponse pResponse) {
                        // A null response, one not marked successful, or one without data is
                        // ignored silently.
                        if (pResponse != null && pResponse.isSuccess() && pResponse.data != null) {
                            // The dialog and its WebView are built on the UI thread, not on the
                            // worker or callback thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TextUtils.isEmpty(pResponse.data.url)) {
                                        HomePagePopActivitiesDialog dialog = new HomePagePopActivitiesDialog(activity, fragment, pResponse.data.url);
                                        dialog.showWhenPageLoaded();
                                    }
                                }
                            });
                        }
                    }
                }, null);
            }
        };
        t.start();
    }

}
