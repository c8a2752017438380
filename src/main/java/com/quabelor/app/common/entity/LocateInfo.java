package com.quabelor.app.common.entity;

/**
 * Latitude and longitude are doubles. The address parts are plain strings.
 */
public class LocateInfo {

    public double longitude;
    public double latitude;

    public String province;
    public String city;
    public String district;
    public String poiRegion;
}
