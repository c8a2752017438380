/*
 * Pairs a raw Alipay result string with the listener to notify, so both travel together as one
 * Message payload to the handler.
 */
package com.quabelor.app.pay.alipay;

import com.quabelor.app.pay.OnPayStatusChangeListener;

public class AlipayPayMessageObj {

	public OnPayStatusChangeListener listener;
	public String result;

}
