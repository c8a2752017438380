/*
 * Request looked up by the URL key "profiles_versioncode", with the Integer-typed
 * ProfileVersionCodeResponse as its result.
 */
package com.quabelor.app.appprofile;

import com.quabelor.app.common.entity.ProfileVersionCodeResponse;
import com.quabelor.app.common.network.YiniuProtocol;

public class AppProfileVersionCodeProtocol extends YiniuProtocol<ProfileVersionCodeResponse> {

    @Override
    protected String getRequestUrlKey() {
        return "profiles_versioncode";
    }
}
