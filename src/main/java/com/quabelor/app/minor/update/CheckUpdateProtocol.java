/*
 * Supplies the "check_update" URL key so the inherited YiniuProtocol request fetches a
 * CheckUpdateResponse.
 */
package com.quabelor.app.minor.update;

import com.quabelor.app.common.network.YiniuProtocol;
import com.quabelor.app.common.response.CheckUpdateResponse;

public class CheckUpdateProtocol   extends YiniuProtocol<CheckUpdateResponse> {
	 @Override
	protected String getRequestUrlKey() {
		return "check_update"; 
	}

}
