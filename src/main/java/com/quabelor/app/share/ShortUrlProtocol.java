/*
 * Request type that supplies the key "Key_Get_Short_Url" to its base protocol and yields a
 * ShortUrlResponse; ShareManager sends it with a longUrl parameter.
 */
package com.quabelor.app.share;

import com.quabelor.app.common.network.YiniuProtocol;
import com.quabelor.app.common.response.ShortUrlResponse;

public class ShortUrlProtocol extends YiniuProtocol<ShortUrlResponse> {
    @Override
    protected String getRequestUrlKey() {
        return "Key_Get_Short_Url";
    }
}
