/*
 * Runs Alipay payment and account checks on worker threads and reports the outcome through a
 * shared static Handler. pay builds a PayTask on a new thread and waits for its result string. It
 * wraps that string with the caller's listener in an AlipayPayMessageObj and posts it as
 * SDK_PAY_FLAG. The handler parses the string, shows a toast, and calls the listener with 0 for
 * success or 1 for failure. check follows the same path with SDK_CHECK_FLAG and a boolean.
 */
package com.quabelor.app.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.quabelor.app.common.util.ToastUtil;
import com.quabelor.app.pay.OnPayStatusChangeListener;

/**
 * 功能：支付宝支付
 * 
 */
public class AlipayPayUtil {

	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	/**
	 * Shared by every pay and check call. Worker threads post here so that toasts and listener
	 * callbacks run on the Looper of the thread that first initialized this class.
	 */
	private static Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG:
				if(msg.obj instanceof AlipayPayMessageObj)
				{
					AlipayPayMessageObj alipayMsgObj = (AlipayPayMessageObj) msg.obj;
					// Result parses the raw SDK string; only its resultStatus is used to choose
					// the branch below.
					Result resultObj = new Result(alipayMsgObj.result);
					String resultStatus = resultObj.resultStatus;

					// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
					if (TextUtils.equals(resultStatus,
							AliPayConstants.Alipay_Response_Code_Success)) {
						ToastUtil.shortToast("支付成功");
						if(alipayMsgObj.listener != null)
						{
							// A listener receives 0 only here, after a "9000" status.
							alipayMsgObj.listener.onPayStatusChange(0);
						}
					} else {
						// 判断resultStatus 为非"9000"则代表可能支付失败
						// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus,
								AliPayConstants.Alipay_Response_Code_Dealing)) {
							// A pending "8000" status shows a toast but calls no listener, so the
							// caller gets no status change for that payment from this path.
							ToastUtil.shortToast("支付结果确认中");
						} else {
							// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
							ToastUtil.shortToast("支付失败");
							if(alipayMsgObj.listener != null)
							{
								// Every status other than "9000" and "8000" reaches here and gives
								// the listener 1, including user cancel and network failure.
								alipayMsgObj.listener.onPayStatusChange(1);
							}
						}
					}
				}
				
				break;
			case SDK_CHECK_FLAG:
				// msg.obj is the Boolean from checkAccountIfExist, so the toast shows true or
				// false.
				ToastUtil.shortToast("检查结果为：" + msg.obj);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 支付宝支付
	 * 
	 * @param activity
	 * @param orderInfo
	 *            完整的订单信息
	 * @param listener
	 *            支付完成后的状态变更回调类
	 */
	public static void pay(final Activity activity, String orderInfo, final OnPayStatusChangeListener listener) {
		// The listener and the result string are carried on the message rather than kept in a
		// field, so several payments in flight each report to their own listener.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(activity);
				AlipayPayMessageObj alipayMsgObj = new AlipayPayMessageObj();
				// 调用支付接口，获取支付结果
				String result = alipay.pay(orderInfo);
				alipayMsgObj.listener = listener;
				alipayMsgObj.result = result;
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = alipayMsgObj;
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * An instance method that still posts to the static handler. Its result only becomes a toast
	 * and is never passed back to the caller.
	 */
	public void check(final Activity activity, View v) {
		Runnable checkRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask payTask = new PayTask(activity);
				// 调用查询接口，获取查询结果
				boolean isExist = payTask.checkAccountIfExist();
				Message msg = new Message();
				msg.what = SDK_CHECK_FLAG;
				msg.obj = isExist;
				mHandler.sendMessage(msg);
			}
		};

		Thread checkThread = new Thread(checkRunnable);
		checkThread.start();

	}

}
