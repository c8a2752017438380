/*
 * Defines ten int constants, 0 through 9, each a code for a page the app can open; the class holds
 * no logic, so it does not itself map a code to a screen.
 */
package com.quabelor.app.web;

public class WebOpenPageType {
	//我的
	public final static int Fragment_MyInfo = 0;
	//注册
	public final static int Fragment_Regeister = 1;
	//登录
	public final static int Fragment_Login = 2;
	//我的优惠券列表
	public final static int Fragment_Coupon_List = 3;
	//填写邀请码
    public final static int Fragment_Invite_Code = 4;
    //上门洗衣服务列表
    public final static int Fragment_Goods_List = 5;
    //上门洗衣商品详情
    public final static int Fragment_Goods_Detail = 6;
    //上门洗衣服务说明
    public final static int Fragment_Laundry_Service = 7;
    //首页
    public final static int Fragment_Home_Page = 8;
    //上门洗衣预约列表
    public final static int Fragment_Laundry_Booking = 9;
}
