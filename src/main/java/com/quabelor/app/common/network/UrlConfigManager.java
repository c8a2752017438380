/*
 * Builds and holds a table that maps string keys to full endpoint URLs. Each URL is a path joined
 * to one of four prefixes: the main API, pay-system and statistics URLs of YiniuHost.currentHost,
 * or a fixed statistics address written in the code. init fills the table, getUrl reads it, and
 * changeCurrentHost swaps the host and rebuilds it. So init must run before the first lookup and
 * again after any host change. YiniuProtocol.getRequestUrl looks its endpoint up here by key.
 */
package com.quabelor.app.common.network;

import java.util.HashMap;

/**
 * All members are static, so there is no instance state and the single table is shared by every
 * caller in the process.
 */
public class UrlConfigManager {
  
  /**
   * Keyed by exact, case-sensitive strings such as "Key_Get_Short_Url" and "orderform_list". The
   * naming mixes styles, so a caller must copy the key as written. Entries exist only after init
   * has run.
   */
  private static HashMap<String, String> urlMap = new HashMap<String, String>();
  
  /**
   * Every entry goes in with HashMap.put, which overwrites an existing key. The map is never
   * cleared, but each call writes the same key set, so a second call replaces every URL in place.
   * Several keys share one URL: the three dynamic-layout data keys all end in /layout/dispatch,
   * and shoppingcart_add and shoppingcart_modify both end in /cart/add.
   */
  public static void init() {
    // Read once here and reused for every main-host path below, including the laundry and layout
    // entries placed after the pay and statistics blocks. Each path begins with a slash and is
    // joined with no separator, so prefix P and path /cart/add give P/cart/add. A prefix ending in
    // a slash would give a double slash. A null currentHost makes this line throw before any entry
    // is written.
    String mainurl_prefix = YiniuHost.currentHost.getMainUrl();
    //首页主页banner
    urlMap.put("banner_list", mainurl_prefix + "/banner/lst");
    //主页闪屏广告
    urlMap.put("Splash_Banner", mainurl_prefix + "/banner/openAdListByCityId");
    //主页分类
    urlMap.put("home_page_classfication", mainurl_prefix + "/banner/upcat");
    //主页顶部
    urlMap.put("home_page_top_module", mainurl_prefix +"/Topics/newStyle");
    //首次弹窗活动
    urlMap.put("home_page_pop_activities", mainurl_prefix +"/Topics/indexAlert");
    //一级分类
    urlMap.put("classfication_list", mainurl_prefix + "/goods/cat");
    //二级分类
    urlMap.put("classfication_two_list", mainurl_prefix + "/goods/bigCat");
    //商品列表
    urlMap.put("classfication_goods_list", mainurl_prefix + "/goods/lst");
    //商品列表（属性）
    urlMap.put("classfication_goods_list_with_attr_condition", mainurl_prefix + "/Search/condition");
    //商品详情
    urlMap.put("goods_detail", mainurl_prefix + "/goods/view");
    //商品详情里新增接口，商品评论，推荐商品列表，猜你喜欢列表
    urlMap.put("goods_detail_ad", mainurl_prefix +"/goods/getGoodsAd");
    //特价
    urlMap.put("goods_special", mainurl_prefix +"/goods/specgoods");
    //特价详情属性
    urlMap.put("goods_attribute", mainurl_prefix +"/Attribute/attr");
    //评论
    urlMap.put("get_Goods_CommentList", mainurl_prefix + "/comment/getGoodsCommentList");

    //搜索属性列表
    urlMap.put("search_goods_attribute", mainurl_prefix + "/search/seekCondition");
    //商品搜索
    urlMap.put("search_goods", mainurl_prefix+"/search/seek");
    //商品搜索（带属性）
    urlMap.put("search_goods_with_attr_condition", mainurl_prefix + "/Search/seekCondition");
    //搜索联想
    urlMap.put("search_hint", mainurl_prefix + "/Search/tips");
    //搜索热门关键字
    urlMap.put("search_hot_keyword", mainurl_prefix + "/Search/hotKeyword");
    //购物车添加商品
    urlMap.put("shoppingcart_add", mainurl_prefix + "/cart/add");
    //购物车删除商品
    urlMap.put("shoppingcart_remove", mainurl_prefix + "/cart/del");
    //购物车更改商品数量
    urlMap.put("shoppingcart_modify", mainurl_prefix + "/cart/add");
    //购物车数据互换
    urlMap.put("shoppingcart_clear", mainurl_prefix + "/cart/swap");
    //购物车购物车列表
    urlMap.put("shoppingcart_list", mainurl_prefix + "/cart/lst");
    //购物车更改商品的选择与否
    urlMap.put("shoppingcart_goods_select_change", mainurl_prefix+"/cart/changeCartGoodsSelect");
    //购物车更改商品的总数量
    urlMap.put("shoppingcart_total_count", mainurl_prefix + "/cart/goodsTotalAmount");
    //购物车数据同步
    urlMap.put("shoppingcart_sync", mainurl_prefix +"/cart/sync");

    //我的收藏夹商品列表
    urlMap.put("Shoppingcart_Favorite_goods", mainurl_prefix+"/cart/favorite");
    //预订商品确认
    urlMap.put("goodsBooking_orderform_confirm", mainurl_prefix + "/presell/confirm");
    //提交订单确认订单
    urlMap.put("orderform_confirm", mainurl_prefix + "/order/confirm");
    //提交订单商品
    urlMap.put("orderform_commit", mainurl_prefix + "/order/add");
    //预订商品提交订单
    urlMap.put("goodsBooking_orderform_commit", mainurl_prefix +"/presell/add");
    //订单列表
    urlMap.put("orderform_list", mainurl_prefix + "/order/lst");
    //退货换货列表
    urlMap.put("Orderform_Return_Exchange_List", mainurl_prefix+"/order/userRefundExchange");
    //用户订单详情
    urlMap.put("orderform_detail", mainurl_prefix+"/order/view");
    //取消订单
    urlMap.put("orderform_cancel", mainurl_prefix+"/order/cancel");
    //列表去取消订单
    urlMap.put("Orderform_cancel_OrderConfirm", mainurl_prefix+"/order/cancelOrderConfirm");
    //精简订单详情
    urlMap.put("orderform_simplify_detail", mainurl_prefix + "/order/getview");
    //再次购买
    urlMap.put("Orderform_buy_again", mainurl_prefix + "/order/buyAgain");
    //追踪物流
    urlMap.put("orderform_trace", mainurl_prefix +"/order/trace");
    //申请退货换货
    urlMap.put("orderform_goods_returnexchange_list", mainurl_prefix +"/order/applyReturnExangeGoods");
    //退货换货提交
    urlMap.put("orderform_goods_returnexchange_apply", mainurl_prefix +"/order/addReturnExangeGoods");
    //完成订单
    urlMap.put("orderform_finish", mainurl_prefix +"/order/confirmReceipt");
    //订单支付
    urlMap.put("orderform_online_payment", mainurl_prefix + "/order/pay");
    //订单评论商品列表
    urlMap.put("orderform_goods_list", mainurl_prefix + "/comment/orderGoodsList");
    //订单评论提交
    urlMap.put("orderform_evaluate_list", mainurl_prefix + "/comment/addOrderComment");
    //检查订单支付是否超时
    urlMap.put("check_orderform_timeout", mainurl_prefix+"/order/checkPayTimeout");
    
    //骑手评论
    urlMap.put("Courier_Comment_List", mainurl_prefix+"/comment/getCourierComment");
    //获取配送员信息
    urlMap.put("Get_Courier_Info", mainurl_prefix+"/order/getCourier");

    //优惠券新版接口
    urlMap.put("coupon_add", mainurl_prefix +"/Coupon/add");
    //优惠券列表
    urlMap.put("coupon_list", mainurl_prefix +"/Coupon/lst");
    //输入邀请码获得优惠券
    urlMap.put("addCouponByInvitation", mainurl_prefix +"/User/addCouponByInvitation");
    //可用优惠券列表
    urlMap.put("available_coupon_list", mainurl_prefix +"/Coupon/availableList");
    //获取我的邀请码
    urlMap.put("invite_code", mainurl_prefix +"/User/myInviteCode");
    //邀请码tips
    urlMap.put("invite_code_tips", mainurl_prefix +"/User/inviteCodeNote");
    //获取商品评论
    urlMap.put("getGoodsComment", mainurl_prefix+"/Goods/getGoodsComment");
    //获取用户评论列表
    urlMap.put("getUserComment", mainurl_prefix+"/Goods/getUserComment");
    //添加一条评论
    urlMap.put("addUserComment", mainurl_prefix+"/Goods/addGoodsComment");
    //获取是否有新的等待点评 内容tips
    urlMap.put("getUserNewCommentTips", mainurl_prefix+"/Goods/getUserNewCommentTips");
    //计算选择了优惠券后的金额
    urlMap.put("caculate_money_with_coupon", mainurl_prefix+"/order/getOrderMoneyInfo");
    //有无新优惠券，亦或有无弹窗提示
    urlMap.put("newcoupontips", mainurl_prefix+"/Coupon/newCouponTips");
    //用户注册
    urlMap.put("user_register", mainurl_prefix + "/user/reg");
    //用户获取短信验证码
    urlMap.put("user_register_verificationcode", mainurl_prefix +"/vcode/get");
    //用户登录
    urlMap.put("user_login", mainurl_prefix + "/user/login");
    //自动登录
    urlMap.put("user_auto_login", mainurl_prefix + "/user/autoLogin");
    //用户重置密码
    urlMap.put("user_reset_password", mainurl_prefix +"/user/resetPwd");
    //用户信息获取
    urlMap.put("user_info_checkout", mainurl_prefix + "/user/userInfo");
    //获取消息
    urlMap.put("get_my_message", mainurl_prefix+"/user/getMyMessage");
    //用户信息修改
    urlMap.put("user_info_modify", mainurl_prefix +"/user/update");
    //用户注册（快速）
    urlMap.put("user_register_for_fastorderform", mainurl_prefix +"/user/fastOrderReg");
    //用户信息修改密码
    urlMap.put("user_info_modify_password", mainurl_prefix +"/user/modifyPwd");
    //用户绑定手机号
    urlMap.put("user_modify_bind_phone", mainurl_prefix+"/User/bindMobile");
    //用户头像上传
    urlMap.put("user_avatar_upload", mainurl_prefix + "/user/portrait");
    //用户积分
    urlMap.put("user_intagral", mainurl_prefix + "/User/getUserPointsList");
    //用户分享更新积分
    urlMap.put("user_intagral_update_when_share", mainurl_prefix + "/User/userShare");
    //获取tips
    urlMap.put("tips", mainurl_prefix + "/User/getTips");
    
    //用户配送地址列表
    urlMap.put("delivery_address_list", mainurl_prefix +"/addr/lst");
    //用户添加配送地址
    urlMap.put("delivery_address_add", mainurl_prefix + "/addr/add");
    //用户修改配送地址
    urlMap.put("delivery_address_modify", mainurl_prefix +"/addr/update");
    //用户删除配送地址
    urlMap.put("delivery_address_remove", mainurl_prefix +"/addr/del");
    //配送时间列表
    urlMap.put("delivery_time_list", mainurl_prefix+"/order/deliverTime");
    
    //社区列表
    urlMap.put("community_list", mainurl_prefix+"/Cell/getAllCellByCity");
    //市区县接口
    urlMap.put("administrativeRegion_list", mainurl_prefix + "/Citys/getAreaList");
    //得到开通的城市列表
    urlMap.put("get_open_city_List", mainurl_prefix+"/Citys/openCity");
    
    //反馈
    urlMap.put("feedback", mainurl_prefix +"/suggestion/add");
    //检测版本更新
    urlMap.put("check_update", mainurl_prefix +"/version/check");
    //服务器配置文件版本号获取
    urlMap.put("profiles_versioncode", mainurl_prefix + "/config/getVersion");
    //服务器配置文件内容获取
    urlMap.put("profiles_content", mainurl_prefix + "/config/getContent");
    //crash信息
    urlMap.put("crash_info", mainurl_prefix +"/crash/add");
    

    //统计数据 分类href
    urlMap.put("statistic_classfication", mainurl_prefix+"/Statistics/category");
    //统计数据 商品搜索关键字
    urlMap.put("statistic_goods_search", mainurl_prefix + "/Statistics/search");
    //地址反地址解析
    urlMap.put("location_geocoder", mainurl_prefix + "/Geo/renderReverse");
    //地址变更接口
    urlMap.put("community_change_notify", mainurl_prefix + "/order/changeCellId");
    //绑定push等 eclickId与用户ID
    urlMap.put("bind_push_clientid_and_userid", mainurl_prefix + "/Push/pushMsg");
    //洗衣相关接口
    urlMap.put("identitycard_check", mainurl_prefix + "/user/checkIdCard");
    // Laundry service orders live under /ServiceOrder, apart from the /order paths used for goods
    // orders; more laundry keys follow after the statistics blocks.
    urlMap.put("laundry_orderform_list", mainurl_prefix + "/ServiceOrder/lst");
    urlMap.put("Key_Laundry_Orderform_Trace", mainurl_prefix + "/ServiceOrder/trace");

    //支付系统相关
    String paysystem_url_prefix = YiniuHost.currentHost.getPaySystemUrl();
    // These fourteen entries are joined to getPaySystemUrl, a base separate from the main API, so
    // changing only a host's pay-system URL moves these keys and nothing else.
    urlMap.put("My_Balance", paysystem_url_prefix + "/Account/query");
    // Unlike its neighbours, this path sits straight under the pay-system prefix with no /Account
    // segment.
    urlMap.put("My_Balance_Pwd_Authentication", paysystem_url_prefix + "/turnOn");
    urlMap.put("user_get_paysystem_verificationcode", paysystem_url_prefix +"/Account/verifyMobile");
    urlMap.put("user_check_paysystem_verificationcode", paysystem_url_prefix +"/Account/verifyCode");
    urlMap.put("user_check_paysystem_password", paysystem_url_prefix+"/Account/verifyPassword");
    urlMap.put("user_set_paysystem_password", paysystem_url_prefix+"/Account/newPassword");
    urlMap.put("user_paysystem_security_question_list", paysystem_url_prefix+"/Account/getQuestList");
    urlMap.put("user_paysystem_security_question_commit", paysystem_url_prefix+"/Account/newUserInfo");
    urlMap.put("user_paysystem_security_question", paysystem_url_prefix +"/Account/getSafeQuest");
    urlMap.put("user_paysystem_check_security_question", paysystem_url_prefix +"/Account/answerSafeQuest");
    urlMap.put("user_set_paysystem_password_modifybypassword", paysystem_url_prefix+"/Account/modifyByPassword");
    urlMap.put("user_set_paysystem_password_modifybysafequest", paysystem_url_prefix+"/Account/modifyPasswordByQuest");
    urlMap.put("income_statement", paysystem_url_prefix+"/Account/fundList");
    urlMap.put("income_statement_detail", paysystem_url_prefix + "/Account/fundDetail");
    
    //统计相关
    String statistic_url_prefix = "http://stats-legacy.shop.example";
    // These four keys use the literal prefix above, not currentHost, so changeCurrentHost rebuilds
    // them with the same URL every time.
    urlMap.put("statistic_appInstall", statistic_url_prefix + "/version/record");
    urlMap.put("statistic_startup", statistic_url_prefix +"/open/app");
    urlMap.put("statistic_crash", statistic_url_prefix +"/bug/app");
    urlMap.put("statistic_page_visit", statistic_url_prefix +"/page/appView");
    
    // BI statistics go to the host's own statistics URL, so unlike the four keys above they follow
    // a host switch.
    String bi_statistic_url_prefix = YiniuHost.currentHost.getStatisticUrl();
    // All BI paths share the /xqkd segment after the prefix.
    urlMap.put("bi_statistic_startup", bi_statistic_url_prefix + "/xqkd/startup");
    urlMap.put("bi_statistic_app_event", bi_statistic_url_prefix + "/xqkd/applyevent");
    urlMap.put("bi_statistic_sending_strategy", bi_statistic_url_prefix + "/xqkd/strategy");
    urlMap.put("bi_statistic_sending_strategy", bi_statistic_url_prefix + "/xqkd/strategy");
    urlMap.put("bi_statistic_purchasesource_empty_log", bi_statistic_url_prefix + "/xqkd/message");
    
    // Back on mainurl_prefix, which is the main URL read at the start of init and is not read
    // again here.
    urlMap.put("laundry_orderform_detail", mainurl_prefix +"/ServiceOrder/view");
    urlMap.put("Laundry_Booking_Time_List", mainurl_prefix+"/ServiceOrder/bookingTime");
    urlMap.put("Laundry_add_Order", mainurl_prefix+"/ServiceOrder/add");
    urlMap.put("laundry_orderform_cancel", mainurl_prefix +"/ServiceOrder/cancel");
    // Key_ is part of the key string itself, so lookups must include it. Laundry keys here mix
    // Key_, lower-case and capitalised forms.
    urlMap.put("Key_Laundry_Orderform_Confirm", mainurl_prefix + "/ServiceOrder/subConfirm");
    // Laundry categories and services come from /ServiceGoods, kept apart from the /goods
    // catalogue paths.
    urlMap.put("Laundry_level_one_List", mainurl_prefix + "/ServiceGoods/catList");
    urlMap.put("Laundry_service_List ", mainurl_prefix + "/ServiceGoods/getList");
    urlMap.put("Key_Laundry_Delivery_Time_List", mainurl_prefix +"/ServiceOrder/deliverTime");
    // Looks up nearby communities by position under /Geo, like location_geocoder, while
    // community_list above lists them by city under /Cell.
    urlMap.put("Key_Community_Nearby_List", mainurl_prefix +"/Geo/getCellByPos");
    urlMap.put("Key_Get_Short_Url", mainurl_prefix +"/Topics/getShortUrl");
    
    //发现 相关
    urlMap.put("Key_Get_Discover_Url", mainurl_prefix +"/discover/lst");
    //发现分类列表
    urlMap.put("Key_Get_Discover_Cat_Url", mainurl_prefix +"/discover/category");
    //点赞
    urlMap.put("Key_Discover_Praise", mainurl_prefix + "/discover/praise");
    //评论
    urlMap.put("Key_Discover_Comment", mainurl_prefix + "/discover/comment");
    //发现商品列表
    urlMap.put("Key_Get_Discover_GoodsList_Url", mainurl_prefix +"/discover/goodsList");
    
    //动态布局主页
    urlMap.put("dynamic_homepage",mainurl_prefix +"/layout/framework");
    //获取页头数据
    urlMap.put("dynamic_titlebar_data",mainurl_prefix +"/layout/dispatch");
    //获取model数据 --容器的第一条数据
    urlMap.put("dynamic_container_data_goods",mainurl_prefix +"/layout/dispatch");
    //获取model数据
    urlMap.put("dynamic_container_data",mainurl_prefix +"/layout/dispatch");
    //动态布局判断版本
    urlMap.put("dynamic_page_data_update_check",mainurl_prefix +"/layout/refresh");
    //获取 活动类型的商品数据
    urlMap.put("Key_Dynamic_Container_Data_Limit_Time",mainurl_prefix+"/layout/getLimitTime");
    //洗衣计算优惠券金额
    urlMap.put("Laundry_MoneyWithCoupon",mainurl_prefix+"/ServiceOrder/previewAmountAfterUseCoupon");
  }
  
  /**
   * A plain HashMap lookup that returns null for a key never put, for a key differing only in case
   * or spacing, and for every key before init's first run.
   */
  public static String getUrl(String key) {
    return urlMap.get(key);
  }

  /**
   * The host is assigned first and init runs second, because init reads YiniuHost.currentHost for
   * its prefixes. In the other order the table would be rebuilt from the old host. A null host is
   * stored and then makes init throw.
   */
  public static void changeCurrentHost(YiniuHost host) {
    YiniuHost.currentHost = host;
    init();
  }
  
  /**
   * Reads currentHost directly rather than the table. It reflects a host set straight on
   * YiniuHost.currentHost even when init has not been re-run, while getUrl would still return the
   * old URLs.
   */
  public static String getCurrentHostUrl() {
    return YiniuHost.currentHost.getMainUrl();
  }
}
