/*
 * Payment response whose data carries the order fields returned by the server and copies them into
 * a PayReq for the imported payment SDK.
 */
package com.quabelor.app.common.response;

import com.tencent.mm.sdk.modelpay.PayReq;

public class OnlinePaymentResponse extends BaseResponse<OnlinePaymentResponse.OnlinePaymentResponseData> {

	private static final long serialVersionUID = -4512984218253022041L;

	public class OnlinePaymentResponseData{
		public String appid;
		public String parameter;
		public String noncestr;
		public String prepayid;
		public String partnerid;
		public String timestamp;
		public String sign;
		/**
		 * Starts as the empty string, so getPayReq passes "" rather than null when no value
		 * replaces it.
		 */
		public String packageValue="";
		
		public PayReq getPayReq(){
			PayReq req = new PayReq();
			req.appId = this.appid;
			req.prepayId = this.prepayid;
			req.partnerId = this.partnerid;
			req.nonceStr = this.noncestr;
			req.packageValue = this.packageValue;
			req.timeStamp = this.timestamp;
			req.sign = this.sign;
			return req;
		}
		

	}
}
