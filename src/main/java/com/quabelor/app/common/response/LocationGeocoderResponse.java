/*
 * Geocoder result: a status code plus a result with POI regions and a description; it is not a
 * BaseResponse, so it has no isSuccess.
 */
package com.quabelor.app.common.response;

import java.util.ArrayList;

public class LocationGeocoderResponse {
	
	public int status;
	public LocationGeocoderInfo result;
	
	public class LocationGeocoderInfo{
		public ArrayList<PoiRegion> poiRegions;
		public String sematic_description;
	}
	
	public class PoiRegion{
		public String direction_desc;
		public String name;
	}
}
