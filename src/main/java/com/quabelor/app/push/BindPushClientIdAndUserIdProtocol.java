/*
 * Gives the YiniuProtocol base the key used by YiniuPushManager to send a clientId with a userId;
 * the unbind path sends userId "0".
 */
package com.quabelor.app.push;

import com.quabelor.app.common.network.YiniuProtocol;
import com.quabelor.app.common.response.SimpleResponse;

/**
 * 功能：绑定推送clientId和userId对应关系(userId如果为0,代表解绑)
 *
 */

public class BindPushClientIdAndUserIdProtocol extends
		YiniuProtocol<SimpleResponse> {

	@Override
	protected String getRequestUrlKey() {
		return "bind_push_clientid_and_userid";
	}

}
