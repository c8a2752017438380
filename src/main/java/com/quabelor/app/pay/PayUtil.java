/*
 * Starts a payment with a third-party provider: Alipay app payment from an encoded order string,
 * an Alipay web page inside a content fragment, or WeChat payment from a prepared PayReq.
 */
package com.quabelor.app.pay;

import android.app.Activity;

import com.evrozo.framework.core.util.FreeHandBase64Util;
import com.quabelor.app.common.util.TransactUtil;
import com.quabelor.app.parent.YiniuFragment;
import com.quabelor.app.pay.alipay.AlipayPayUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PayUtil {

    /**
     * 支付宝支付
     */
    public static void payForAlipayMobile(Activity activity, String parameters, OnPayStatusChangeListener listener) {
        try {
            //参数为Base64编码，需解码后才能用
            byte[] parameterBytes = FreeHandBase64Util.decode(parameters);
            // The decoded bytes become a String in the platform default charset before they are
            // passed to AlipayPayUtil.
            String orderInfo = new String(parameterBytes);
            AlipayPayUtil.pay(activity, orderInfo,listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付宝H5支付
     */
    public static void payForAlipayWap(YiniuFragment fragment, String url) {
        TransactUtil.startWebContentFragment(fragment, "支付宝支付", url);
    }

    /**
     * 微信支付
     */
    public static void payForWeixin(Activity activity, PayReq payReq, OnPayStatusChangeListener listener) {
        try {
            // The API is created with no app id and then registered with the appId carried in the
            // request. The request is sent only after that.
            final IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, null);
            msgApi.registerApp(payReq.appId);
            msgApi.sendReq(payReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
