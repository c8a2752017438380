/*
 * Declares the open-city list request for YiniuProtocol, typed to CityResponse.
 */
package com.quabelor.app.community;

import com.quabelor.app.common.network.YiniuProtocol;
import com.quabelor.app.common.response.CityResponse;

public class OpenCityListProtocol extends YiniuProtocol<CityResponse>{

	@Override
	protected String getRequestUrlKey() {
		return "get_open_city_List";
	}

}
