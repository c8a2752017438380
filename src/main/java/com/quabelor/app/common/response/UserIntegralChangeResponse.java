/*
 * Both data fields are strings, so successStatus is text to compare, not a boolean, and isSuccess
 * from BaseResponse checks only status and errCode.
 */
package com.quabelor.app.common.response;

/**用户完善资料导致积分变化*/
public class UserIntegralChangeResponse extends BaseResponse<UserIntegralChangeResponse.UserIntegralChangeData> {

	private static final long serialVersionUID = -6729781498901046495L;
	
	public class UserIntegralChangeData{
		
		/**
		 * 积分变化的提示文字
		 * */
		public String getPointsTxt;
		
		/**
		 * true 成功，false 失败
		 * */
		public String successStatus;
	}
}
