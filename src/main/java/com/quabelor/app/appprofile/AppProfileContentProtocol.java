/*
 * Request fetched under the URL key "profiles_content", with ProfileContentResponse as its result
 * type.
 */
package com.quabelor.app.appprofile;

import com.quabelor.app.common.network.YiniuProtocol;
import com.quabelor.app.common.response.ProfileContentResponse;

public class AppProfileContentProtocol extends YiniuProtocol<ProfileContentResponse> {

    @Override
    protected String getRequestUrlKey() {
        return "profiles_content";
    }
}
