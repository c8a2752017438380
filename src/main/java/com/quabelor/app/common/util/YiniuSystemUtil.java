/*
 * Reports the device's network type and carrier as small integer codes for request parameters.
 * getNetWorkType4G uses ConnectivityManager's active network to tell WiFi from the rest and, for
 * the rest, maps TelephonyManager's radio type to a 2G, 3G or 4G NetWorkType; getNetWorkType
 * returns that type's typecode. getOperatorsType sorts the SIM by the leading digits of its
 * subscriber id and falls back to 4.
 */
package com.quabelor.app.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.quabelor.app.common.entity.NetWorkType;

/**
 * 系统网络帮助类.
 */
public class YiniuSystemUtil {

    /**
     * 获得网络类型代码
     * <p>
     * 2G:GPRS\EDGE\
     * <p>
     * 3G:WCDMA\CDMA\CDMA2000\
     * <p>
     * 4G:LTE
     *
     * @return
     */
    public static int getNetWorkType(Context context) {
        // Returns only the typecode of getNetWorkType4G's result, which is the value sent as
        // nettype by both parameter builders.
        return (YiniuSystemUtil.getNetWorkType4G(context).typecode);
    }

    /**
     * 更准确的网络类型.
     *
     * @param context
     * @return
     */
    public static NetWorkType getNetWorkType4G(Context context) {
        NetWorkType type;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager, or when reading the active network throws, the type is
        // UNKNOWN; a null active network, meaning no connection, is UNKNOWN too.
        if (cm == null) {
            type = NetWorkType.UNKNOWN;
        } else {

            NetworkInfo netInfo;
            try {
                netInfo = cm.getActiveNetworkInfo();
            } catch (Exception e) {
                return NetWorkType.UNKNOWN;
            }
            if (netInfo == null) {
                type = NetWorkType.UNKNOWN;
            } else {
                // Any active network other than WiFi, not only cellular, falls through to the
                // telephony lookup below.
                if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    type = NetWorkType.WIFI;
                } else {

                    TelephonyManager tm = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    // The radio type comes from TelephonyManager rather than from netInfo; for
                    // example NETWORK_TYPE_LTE gives NET_4G and NETWORK_TYPE_HSPAP gives NET_3G.
                    int netType = tm.getNetworkType();
                    switch (netType) {
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            type = NetWorkType.NET_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            type = NetWorkType.NET_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            type = NetWorkType.NET_2G;  // ~ 14-64 kbps
                            break;
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            type = NetWorkType.NET_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            type = NetWorkType.NET_4G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            type = NetWorkType.NET_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            type = NetWorkType.NET_2G;
                            break;
                        // Any radio type not listed above, including newer technologies, maps to
                        // UNKNOWN.
                        default:
                            type = NetWorkType.UNKNOWN;
                            break;
                    }
                }
            }
        }
        return type;
    }

    /**
     * 获取运营商类型
     *
     * @param context
     * @return 运营商类型<br>1:移动<br>2:联通<br>3:电信<br>4:其他<br>
     */
    public static int getOperatorsType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = telephonyManager.getSubscriberId();

        // 4 is the default: a null subscriber id or a prefix that matches none of the branches
        // below keeps it.
        int type = 4;
        if (imsi != null) {
            // Prefixes are tested in order with startsWith, and the first branch that matches sets
            // the code.
            if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
                type = 1;// 中国移动
            } else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
                type = 2;// 中国联通
            } else if (imsi.startsWith("46003") || imsi.startsWith("46005")) {
                type = 3;// 中国电信
            } else if (imsi.startsWith("46020")) {
                type = 4;// 中国铁通
            } else if (imsi.startsWith("46004")) {
                type = 4;// 中国卫通
            }
        }

        return type;
    }

}
