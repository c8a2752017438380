/*
 * Response type whose data is a list of City entries, with status and errors from BaseResponse.
 */
package com.quabelor.app.common.response;

import com.quabelor.app.common.entity.City;

import java.util.ArrayList;

public class CityResponse extends BaseResponse<ArrayList<City>> {

	private static final long serialVersionUID = 2960298449450239849L;

}
