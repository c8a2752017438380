/*
 * Protocol that supplies the request key "user_intagral_update_when_share" to its base class and
 * expects a UserIntegralChangeResponse in return.
 */
package com.quabelor.app.share;

import com.quabelor.app.common.network.YiniuProtocol;
import com.quabelor.app.common.response.UserIntegralChangeResponse;

public class UserIntegralUpdateWhenShareProtocol extends YiniuProtocol<UserIntegralChangeResponse> {

    @Override
    protected String getRequestUrlKey() {
        return "user_intagral_update_when_share";
    }
}
