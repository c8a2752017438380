/*
 * Network kinds, each with a name and a numeric code. NET_2G, NET_2G_CMNET and NET_2G_CMWAP all
 * share code 2, WIFI is 1 and UNKNOWN is 9.
 */
package com.quabelor.app.common.entity;

public enum NetWorkType {

    UNKNOWN("unknown", 9),
    NET_2G("2G", 2), NET_2G_CMNET("cmnet", 2), NET_2G_CMWAP("cmwap", 2), NET_3G("3G", 3), NET_4G("4G", 4), WIFI("wifi", 1),
    ;

    public String typename;
    public int typecode;

    private NetWorkType(String typename, int typecode) {
        this.typename = typename;
        this.typecode = typecode;
    }
}
