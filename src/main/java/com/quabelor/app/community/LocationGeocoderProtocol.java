/*
 * Describes the reverse-geocoding request for YiniuProtocol. getRequestUrlKey names it
 * "location_geocoder", and parserResponse turns the raw body into a LocationGeocoderResponse.
 */
package com.quabelor.app.community;

import com.evrozo.framework.core.util.FreeHandBase64Util;
import com.evrozo.framework.core.util.GsonUtil;
import com.quabelor.app.common.network.YiniuProtocol;
import com.quabelor.app.common.response.LocationGeocoderResponse;

import java.io.UnsupportedEncodingException;

public class LocationGeocoderProtocol extends YiniuProtocol<LocationGeocoderResponse> {

    @Override
    protected String getRequestUrlKey() {
        return "location_geocoder";
    }

    @Override
    protected LocationGeocoderResponse parserResponse(String response) {
        LocationGeocoderResponse locationGeocoderResponse = null;
        try {
            // The body is Base64-decoded and read as UTF-8, which pairs with the isBase64=1
            // parameter LocactionManager sends. If the encoding exception is caught, the undecoded
            // text goes on to Gson.
            response = new String(FreeHandBase64Util.decode(response), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        locationGeocoderResponse = GsonUtil.fromJson(response, LocationGeocoderResponse.class);
        return locationGeocoderResponse;
    }
}
