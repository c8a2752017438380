/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): WXAPIFactory and the IWXAPI it makes. WeChat pay
 * is billing and is not rebuilt: a PayReq is answered unpaid (errCode -2, user cancelled) unless a
 * test's own call sets another answer. The answer comes back as the real SDK calls back: sendReq starts
 * <context package>.wxapi.WXPayEntryActivity, whose handleIntent gives that answer whatever the Intent carries.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public final class WXAPIFactory {

    /** The errCode a pay is answered with unless a test sets another: the user cancelled. */
    public static final int ERR_USER_CANCEL = -2;

    private static volatile int payAnswer = ERR_USER_CANCEL;

    /** The last PayReq sent, for tests. */
    public static volatile PayReq lastPayReq;

    private WXAPIFactory() {
    }

    /** Test hook (the app never calls it): the errCode pays are answered with from now on, 0 = paid. */
    public static void setPayAnswerForTest(int errCode) {
        payAnswer = errCode;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) {
                    return false;
                }
                lastPayReq = (PayReq) req;
                Intent intent = new Intent()
                        .setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || handler == null) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = payAnswer;
                handler.onResp(resp);
                return true;
            }
        };
    }
}
