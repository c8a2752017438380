/*
 * Collects the string names of app events such as a city change, a login state change, Weixin
 * payment results, order and cart updates, and address or coupon refreshes. Every value is
 * distinct, so each name stands for one event. Values are matched as exact strings. Their case is
 * mixed, with some starting "Action_" and others "action_". Several differ from their constant
 * names: Action_Update_MyInfo_Data holds "action_Request_MyInfo_Data" and
 * Action_Close_OrderConfirmFragment holds "Action_Finish_OrderConfirmFragment". Senders and
 * listeners therefore have to share the constant rather than retype the text.
 */
package com.quabelor.app.common.constant;

/**
 * Some events come in success and failure pairs, such as the district and community load, the
 * locate info load and Weixin payment, and the failure names end in "_Faile" or "_Fail". Code that
 * needs both outcomes must listen for both names. Action_Discover_CatId,
 * Action_ClassificationOne_CatId and Action_IntegralExchange store values with no "Action" prefix
 * at all.
 */
public class YiniuAction {

    //当web模块打开时借助Action打开对应的原生模块
    // 跳转洗衣模块
    public static final String Action_Laundry_Module_Opened_From_Web = "Action_Laundry_Module_Opened_From_Web";

    // 切换城市
    public static final String Action_City_Data_Change = "Action_City_Data_Change";

    // 区县级地址、小区级地址刷新成功
    public static final String Action_District_And_Community_Data_Loaded = "action_district_and_community_data_loaded";
    // 区县级地址、小区级地址刷新失败
    public static final String Action_District_And_Community_Data_Loaded_Faile = "action_district_and_community_data_loaded_faile";
    // 定位数据刷新成功
    public static final String Action_LocateInfo_Data_Loaded = "Action_LocateInfo_Data_Loaded";
    // 定位数据刷新失败
    public static final String Action_LocateInfo_Data_Loaded_Faile = "Action_LocateInfo_Data_Loaded_Faile";
    // 刷新个人信息成功
    public static final String Action_Update_MyInfo_Data = "action_Request_MyInfo_Data";
    // 订单取消成功
    public static final String Action_Orderform_Cancle = "action_Orderform_Cancle";
    // 购物车单个商品数量、总价变化
    public static final String Action_ShoppingCart_Goods_Change = "action_shoppingCart_goods_change";
    // 全局通知：登录状态发生变化
    public static final String Action_Login_Status_Change = "action_login_status_change";
    // 商品属性选择完毕
    public static final String Action_Goods_Attribute_Selected = "action_goods_attribute_selected";
    // 返回列表刷新接口
    public static final String Action_Finish_GoodsReturnListFragment = "action_finish_GoodsReturnListFragment";
    // 刷新收货地址列表
    public static final String Action_Delivery_Address_Change = "action_delivery_address_change";
    // 优惠券选择
    public static final String Action_Coupon_Selected = "action_coupon_selected";
    // 关闭OrderConfirmFragment
    public static final String Action_Close_OrderConfirmFragment = "Action_Finish_OrderConfirmFragment";
    // 添加优惠券成功，刷新优惠券列表数据
    public static final String Action_Coupon_Add_Success = "action_coupon_add_success";
    // 微信支付成功
    public static final String Action_Weixin_Pay_Success = "Action_Weixin_Pay_Success";
    // 微信支付失败
    public static final String Action_Weixin_Pay_Fail = "Action_Weixin_Pay_Fail";
    // 未完成订单发生变化
    public static final String Action_Unfinished_Orderform_Change = "Action_Unfinished_Orderform_Change";
    // 关闭用户登录UI界面
    public static final String Action_Finish_UserLoginFragment = "action_finish_UserLoginFragment";
    // 刷新web界面地址
    public static final String Action_Reload_First_Url = "action_reload_first_url";
    // 洗衣订单推送成功刷新订单列表
    public static final String Action_Laundry_Orderform_Update = "Action_Laundry_Orderform_Update";
    // 洗衣订单评价成功
    public static final String Action_Orderform_Evaluate_Success = "Action_Orderform_Evaluate_Success";
    // 洗衣订单详情推送刷新成功
    public static final String Action_Laundry_Orderform_Detail_Update = "Action_Laundry_Orderform_Detail_Update";
    // 绑定手机号成功
    public static final String Action_Modify_bind_phone = "Action_Modify_bind_phone";
    // 小区公共服务url转发变化
    public static final String Action_WebCommunityService_Url_Update = "action_webcommunityservice_url_update";
    // 发现分类Id
    public static final String Action_Discover_CatId = "Discover_CatId";
    // 一级分类Id
    public static final String Action_ClassificationOne_CatId = "ClassificationOne_CatId";
    // 积分兑换
    public static final String Action_IntegralExchange = "IntegralExchange";
    // 提交支付成功
    public static final String Action_Pay_System_Info_Update_Success = "Action_Pay_System_Info_Update_Success";
}
