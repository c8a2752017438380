/* Stand-in for the Baidu location SDK (com.baidu.location): one fix as LocationClient reports it. */
package com.baidu.location;

/** Loc type, coordinates and address parts of one fix; the parts are null when unknown. */
public class BDLocation {
    /** A fix from GPS. */
    public static final int TypeGpsLocation = 61;
    /** No fix could be had. */
    public static final int TypeCriteriaException = 62;
    /** A fix from the network or another provider. */
    public static final int TypeNetWorkLocation = 161;
    /** No location permission. */
    public static final int TypeServerError = 167;

    int locType;
    /** 4.9E-324 (Double.MIN_VALUE) until a fix sets them, as the SDK reports a failed fix. */
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    String province;
    String city;
    String district;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
