/*
 * Takes the text between "resultStatus={" and the first following "}"; on null input or a missing
 * marker resultStatus stays null, so "a=1" yields null.
 */
package com.quabelor.app.pay.alipay;

/**
 * 支付宝支付结果：从 PayTask.pay 返回的 "resultStatus={9000};memo={...};result={...}" 中取出 resultStatus
 */
public class Result {

	/** 结果码，"9000" 为成功，见 AliPayConstants */
	public String resultStatus;

	public Result(String rawResult) {
		if (rawResult != null) {
			String prefix = "resultStatus={";
			int start = rawResult.indexOf(prefix);
			int end = start < 0 ? -1 : rawResult.indexOf('}', start);
			if (end >= 0) {
				resultStatus = rawResult.substring(start + prefix.length(), end);
			}
		}
	}
}
