/*
 * Asks the server to update the user's points after a successful share, sending the stored user id
 * and token, and toasts the points text from the reply.
 */
package com.quabelor.app.userinfo.integral;

import android.content.Context;

import com.evrozo.framework.core.network.listener.OnSuccessListener;
import com.quabelor.app.common.preference.UserInfoUtil;
import com.quabelor.app.common.response.UserIntegralChangeResponse;
import com.quabelor.app.common.util.ToastUtil;
import com.quabelor.app.share.UserIntegralUpdateWhenShareProtocol;

import java.util.HashMap;

public class MyIntegralUpdateUtil {
    /** 分享成功后 更新积分数量 */
    public static void updateIntegralWhenShare(Context context) {
        UserIntegralUpdateWhenShareProtocol protocol = new UserIntegralUpdateWhenShareProtocol();
        HashMap<String, String> requestParams = new HashMap<String, String>();
        // Both values come from the stored login; the request map carries nothing about the share
        // itself.
        requestParams.put("userId", UserInfoUtil.getUserId());
        requestParams.put("token", UserInfoUtil.getUserToken());
        protocol.execute(context, requestParams, new OnSuccessListener<UserIntegralChangeResponse>() {

            @Override
            public void onSuccessResponse(UserIntegralChangeResponse response) {

                // No toast unless the reply is non-null, reports success and carries data;
                // otherwise the result is dropped silently.
                if (response != null && response.isSuccess() && response.data != null) {
                    ToastUtil.toast(response.data.getPointsTxt);
                }
            }
        }, null);

    }
}
