/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): WXAPIFactory and the IWXAPI it makes. WeChat pay
 * is billing and is not rebuilt: a PayReq is answered unpaid (errCode -2, user cancelled) unless a
 * test's own call sets another answer. The answer comes back as the real SDK calls back: by starting
 * <context package>.wxapi.WXPayEntryActivity with an Intent carrying the response.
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

    private static final String KEY_ERR_CODE = "_wxapi_standin_errcode";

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
                        .setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra(KEY_ERR_CODE, payAnswer);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(KEY_ERR_CODE) || handler == null) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(KEY_ERR_CODE, ERR_USER_CANCEL);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
