/*
 * Describes one banner and its jump target, and is Serializable so it can be passed as a
 * serializable extra. isBannerSupported decides whether a given jump type and extra can be acted
 * on.
 */
package com.quabelor.app.common.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class Banner implements Serializable {

    // Banner跳转类型
    public static final String Type_None = "0";
    public static final String Type_Web_Url = "1";
    public static final String Type_Goods = "2";
    public static final String Type_Level_Three_Classfication = "3";
    public static final String Type_Image_Banner = "4";
    public static final String Type_Level_Two_Classfication = "5";
    public static final String Type_Coupon_List = "6";
    public static final String Type_Laundry_Service = "7";
    // 小区公共服务
    public static final String Type_Web_Community_Service = "9";
    // 一级分类
    public static final String Type_Level_One_Classfication = "10";
    //发现分类
    public static final String Type_Discover_Classfication = "11";
    //发现（Webview）
    public static final String Type_Web_Discover = "12";

    public String bannerId;
    public String bannerName;
    public String bannerAlias;
    public String bannerImg;
    public String bannerUrl; //跳转链接
    /**
     * The list in the trailing comment leaves out types 9 and 11, which are declared above.
     */
    public String bannerType;//跳转类型，0：无跳转，1：web，2：商品详情，3：三级分类，4：轮播图列表，5：二级分类，6：优惠券列表 ,7：洗衣服务,10:一级分类，12:发现（Webview）首页
    public String bannerSort;
    public String bannerSource;//banner来源
    /**
     * Starts as the empty string, so an unset extra counts as missing in isBannerSupported.
     */
    public String extra = ""; //Banner对应的附加数据，如分类ID

    private static final long serialVersionUID = -5448034275186029335L;

    /**
     * Empty or "0" gives false. Types "4", "6", "7" and "10" give true with no extra needed. Any
     * other non-empty type, even one not declared here such as "8", is true only when extra is
     * non-empty. Example: type "2" with extra "" gives false, and with extra "123" gives true.
     */
    public static boolean isBannerSupported(String type, String extra) {

        if (TextUtils.isEmpty(type) || Type_None.equals(type))
            return false;

        boolean result = false;
        if (type.equals(Type_Image_Banner)
                || type.equals(Type_Coupon_List)
                || type.equals(Type_Laundry_Service)
                || type.equals(Type_Level_One_Classfication)) {
            result = true;
        } else if (!TextUtils.isEmpty(extra)) {
            result = true;
        }
        return result;
    }

}
