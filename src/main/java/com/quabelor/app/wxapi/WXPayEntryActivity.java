/*
 * Entry activity for WeChat pay results: each intent it gets, at creation or later through
 * onNewIntent, goes to the SDK's handleIntent with this activity as event handler, and the
 * activity finishes right after that hand-off.
 */
package com.quabelor.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quabelor.app.common.constant.YiniuAction;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付回调: the WeChat SDK hands the pay result to this exact package and class name. It is
 * broadcast as Action_Weixin_Pay_Success (errCode 0) or Action_Weixin_Pay_Fail for
 * OnlinePaymentListFragment, then the activity finishes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        handleResult(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept so getIntent returns the latest intent, not the one that created the activity.
        setIntent(intent);
        handleResult(intent);
    }

    private void handleResult(Intent intent) {
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types are dropped; errCode 0 broadcasts success and any other code,
        // negative ones included, broadcasts failure.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            sendBroadcast(new Intent(resp.errCode == 0 ? YiniuAction.Action_Weixin_Pay_Success
                    : YiniuAction.Action_Weixin_Pay_Fail));
        }
    }
}
