/* Stand-in for the Baidu location SDK (com.baidu.location): the options of a LocationClient. */
package com.baidu.location;

/** Only the address flag changes what the stand-in client does. */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType;
    boolean isNeedAddress;

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    /** Kept only: the stand-in reports the platform's coordinates as they are. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
