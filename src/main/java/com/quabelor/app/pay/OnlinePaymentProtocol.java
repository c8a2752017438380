/*
 * Requests online payment data for an order, with the URL chosen by the key
 * orderform_online_payment.
 */
package com.quabelor.app.pay;

import com.quabelor.app.common.network.YiniuProtocol;
import com.quabelor.app.common.response.OnlinePaymentResponse;

public class OnlinePaymentProtocol extends YiniuProtocol<OnlinePaymentResponse> {


    @Override
    protected String getRequestUrlKey() {
        return "orderform_online_payment";
    }

}
