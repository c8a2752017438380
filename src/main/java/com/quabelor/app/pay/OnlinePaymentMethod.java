/*
 * Lists the online payment methods the app offers, each with the server payment id, a display
 * label and an icon resource, and compares methods by that id.
 */
package com.quabelor.app.pay;

import com.quabelor.app.R;

public enum OnlinePaymentMethod {
    Weixinpay_Mobile("22", "微信支付", R.drawable.ic_weixinpay_mobile),
    Alipay_Mobile("1", "支付宝支付", R.drawable.ic_alipay_mobile);
    public String paymentId;
    public String paymentText;
    public int paymentIcon;

    OnlinePaymentMethod(String paymentId, String paymentText, int paymentIcon) {
        this.paymentId = paymentId;
        this.paymentText = paymentText;
        this.paymentIcon = paymentIcon;
    }

    /**
     * This overloads equals by parameter type rather than overriding equals(Object). It compares
     * paymentId and throws on a null argument.
     */
    public final boolean equals(OnlinePaymentMethod p) {
        return paymentId.equals(p.paymentId);
    }
}
