/*
 * Gathers string constants, each naming one server API by a key, grouped by area: catalogue,
 * discover, user account, coupons, cart, orders, laundry, search, home page, payment password,
 * comments, statistics and splash. Every field is public static final String, so the compiler
 * copies each value into any class that reads it, and those classes must be rebuilt after a value
 * changes. Values often differ in case or wording from their field names, as user_intagral does
 * for Key_User_Integral.
 */
package com.quabelor.app.common.network;

/**
 * 联网所用到的API KEY的值，用于获取对应的url
 *
 */
public class UrlConfigKey {
	
	/** 定义请求资源分类KEY：分类*/
	public static final String Key_Classfication_level_one_List = "classfication_list";
	/** 定义请求资源分类KEY：商品列表*/
	public static final String Key_Classfication_Goods_List = "classfication_goods_list";
	/** 定义请求资源分类KEY：带属性条件的商品列表*/
	public static final String Key_Classfication_Goods_List_With_Attr_Condition = "classfication_goods_list_with_attr_condition";
	
	/**
	 * Unlike most keys here, this value repeats the field name exactly, Key_ prefix included;
	 * Key_Get_Discover_Url and Key_Laundry_Orderform_Trace use the same form.
	 */
	public static final String Key_Discover_Praise = "Key_Discover_Praise";   	//发现点赞
	public static final String Key_Discover_Comment = "Key_Discover_Comment"; 	//发现评论
	/**
	 * The community keys differ in form: this one's value is its own field name, while
	 * Key_Community_List uses the lowercase value community_list.
	 */
	public static final String Key_Community_Nearby_List = "Key_Community_Nearby_List"; 	//附近社区列表
	/**获取发现的拉取url**/
	public static final String Key_Get_Discover_Url = "Key_Get_Discover_Url";
	/**获取发现商品列表的拉取url**/
	public static final String Key_Get_Discover_GoodsList_Url = "Key_Get_Discover_GoodsList_Url";
	/**获取发现分类的url**/
	public static final String Key_Get_Discover_Cat_Url = "Key_Get_Discover_Cat_Url";
	/**生成短链接KEY*/
	public static final String Key_Get_Short_Url = "Key_Get_Short_Url";
	/**我的钱包&余额账户KEY*/
	public static final String Key_My_Balance = "My_Balance";
	/**设置支付密码->密码验证KEY*/
	public static final String Key_My_Balance_Pwd_Authentication = "My_Balance_Pwd_Authentication";
	
	/**获取提示信息*/
	public static final String Key_Tips = "tips";
	/**绑定推送clientid 和 userid*/
	public static final String Key_Bind_Push_ClientId_And_UserId = "bind_push_clientid_and_userid";
	/**用户自动登录*/
	public static final String Key_User_Auto_Login = "user_auto_login";
	/**获取验证码KEY*/
	public static final String Key_User_Register_VerificationCode = "user_register_verificationcode";
	/**注册KEY*/
	public static final String Key_User_Register = "user_register";
	/**注册for快速下单*/
	public static final String Key_User_Register_For_FastOrderform = "user_register_for_fastorderform";
	/**修改绑定手机号KEY*/
	public static final String Key_User_Modify_Bind_phone = "user_modify_bind_phone";
	/**检测用户信息KEY*/ 
	public static final String Key_User_Info_Checkout = "user_info_checkout";
	/**修改用户信息KEY*/
	public static final String Key_User_Info_Modify = "user_info_modify";
	/**修改密码KEY*/
	public static final String Key_User_Info_Modify_Password = "user_info_modify_password";
	/**上传头像KEY*/
	public static final String Key_User_Avatar_Upload = "user_avatar_upload";
	/**登陆KEY*/
	public static final String Key_User_Login = "user_login";
	/**重置密码KEY*/
	public static final String Key_User_Reset_Password = "user_reset_password";
	
	/**获取banner*/
	public static final String Key_Banner_List = "banner_list";
	/**获取城市和社区*/
	public static final String Key_District_List = "administrativeRegion_list";
	/**获取开通城市*/
	public static final String Key_Open_City_List = "get_open_city_List";
	/**获取经纬度对应的地址*/
	public static final String Key_Location_Geocoder = "location_geocoder";
	/**获取社区列表*/
	public static final String Key_Community_List = "community_list";
	/**获取coupon总数*/
	public static final String Key_Coupon_List = "coupon_list";
	/**添加coupon*/
	public static final String Key_Coupon_Add = "coupon_add";
	/**获取可用coupon列表*/
	public static final String Key_Available_Coupon_List = "available_coupon_list";
	/**社区改变通知*/
	public static final String Key_Community_Change_Notify = "community_change_notify";
	/**第二级分类*/
	public static final String Key_Classfication_level_two_List = "classfication_two_list";
	/**总积分*/
	public static final String Key_User_Integral = "user_intagral";	
	/**积分更新(分享积分更新)*/
	public static final String Key_User_Integral_Update_When_Share = "user_intagral_update_when_share";
	/**意见反馈*/
	public static final String Key_FeedBack = "feedback";
	/**查询所有收货地址*/
	public static final String Key_Delivery_Address_List = "delivery_address_list";
	/**添加收货地址*/
	public static final String Key_Delivery_Address_Add = "delivery_address_add";
	/**删除收货地址*/
	public static final String Key_Delivery_Address_Remove = "delivery_address_remove";
	/**修改收货地址*/
	public static final String Key_Delivery_Address_Modify = "delivery_address_modify";
	/**介绍页面版本号*/
	public static final String Key_Profiles_Versioncode = "profiles_versioncode";
	/**介绍页面内容*/
	public static final String Key_Profiles_Content = "profiles_content";
	/**邀请码*/
	public static final String Key_invite_code = "invite_code";
	/**邀请码提示*/
	public static final String Key_invite_code_tips = "invite_code_tips";
	
	/** 商城模块联网KEY*/
	/**购物车列表*/
	public static final String Key_Shoppingcart_List = "shoppingcart_list";
	/**清空购物车*/
	public static final String Key_Shoppingcart_Clear = "shoppingcart_clear";
	/**同步购物车*/
	public static final String Key_Shoppingcart_Sync = "shoppingcart_sync";
	/**购物车页面使用优惠券后重新计算一次金额*/
	public static final String Key_Caculate_Money_With_Coupon = "caculate_money_with_coupon";
	/**添加一个商品*/
	public static final String Key_Shoppingcart_Add = "shoppingcart_add";
	/**删除一个商品*/
	public static final String Key_Shoppingcart_Remove = "shoppingcart_remove";
	/**修改一个商品*/
	public static final String Key_Shoppingcart_Modify = "shoppingcart_modify";
	/**获取购物车商品总数*/
	public static final String Key_Shoppingcart_Total_Count = "shoppingcart_total_count";
	/**获取收藏商品列表*/
	public static final String Key_Shoppingcart_Favorite_goods = "Shoppingcart_Favorite_goods";
	/**修改购物车中的商品选中状态*/
	public static final String Key_Shoppingcart_goods_select_change = "shoppingcart_goods_select_change";
	/** 提交订单*/
	public static final String Key_Orderform_Commit = "orderform_commit";
	/** 确认订单*/
	public static final String Key_Orderform_Confirm = "orderform_confirm";
	/** 获取订单列表*/
	public static final String Key_Orderform_List = "orderform_list";
	/** 获取订单列表中的商品列表*/
	public static final String Key_Orderform_Goods_List = "orderform_goods_list";
	/** 获取在线支付跳转url*/
	public static final String Key_Orderform_Online_Payment = "orderform_online_payment";
	/** 检查订单是否超时*/
	public static final String Key_Check_Orderform_Timeout = "check_orderform_timeout";
	/** 获取该用户该订单的未取消的退换货商品列表*/
	public static final String Key_Orderform_Goods_ReturnExchange_List = "orderform_goods_returnexchange_list";
	/** 订单详情(三层)*/
	public static final String Key_Orderform_Detail = "orderform_detail";
	/** 精简订单详情(二层)*/
	public static final String Key_Orderform_Simplify_Detail = "orderform_simplify_detail";
	/** 获取所有的评价邀请*/
	public static final String Key_Orderform_Evaluate_Commit = "orderform_evaluate_list";
	/** 获取订单追踪列表*/
	public static final String Key_Orderform_Trace = "orderform_trace";
	/** 取消订单*/
	public static final String Key_Orderform_Cancel = "orderform_cancel";
	/** 完成订单*/
	public static final String Key_Orderform_Finish = "orderform_finish";
	/** 给订单中的商品添加退换货申请*/
	public static final String Key_Orderform_Goods_ReturnExchange_Apply = "orderform_goods_returnexchange_apply";
	/** 获取订单中商品对应的退货情况*/
	public static final String Key_Orderform_Return_Exchange_List = "Orderform_Return_Exchange_List";
	/** 再来一份*/
	public static final String Key_Orderform_Buy_Again = "Orderform_buy_again";
	/** 根据优惠码计算金额*/
	public static final String Key_Laundry_MoneyWithCoupon = "Laundry_MoneyWithCoupon";
	/** 预约时间列表*/
	public static final String Key_Laundry_Booking_Time_List = "Laundry_Booking_Time_List";
	/** 上门服务的时间列表*/
	public static final String Key_Laundry_Delivery_Time_List = "Key_Laundry_Delivery_Time_List";
	/** 生成一个洗衣服务的订单*/
	public static final String Key_Laundry_add_Order = "Laundry_add_Order";
	/** 第一层洗衣商品列表*/
	public static final String Key_Laundry_level_one_List = "Laundry_level_one_List";
	/** 洗衣服务列表*/
	public static final String Key_Laundry_service_List = "Laundry_service_List ";
	/** 洗衣订单列表*/
	public static final String Key_Laundry_Orderform_List = "laundry_orderform_list";
	/** 洗衣订单详情*/
	public static final String Key_Laundry_Orderform_Detail = "laundry_orderform_detail";
	/** 取消洗衣订单*/
	public static final String Key_Laundry_Orderform_Cancel = "laundry_orderform_cancel";
	/** 洗衣订单追踪*/
	public static final String Key_Laundry_Orderform_Trace = "Key_Laundry_Orderform_Trace";
	/** 配送时间列表*/
	public static final String Key_Delivery_Time_List = "delivery_time_list";
	
	/** 获取商品属性（名称、类型。。。）*/
	public static final String Key_Goods_Attribute = "goods_attribute";
	/** 商品搜素*/
	public static final String Key_Search_Goods = "search_goods";
	/** 商品搜素属性（名称类型。。。）*/
	public static final String Key_Search_Goods_Attribute = "search_goods_attribute";
	/** 商品搜索带搜索条件*/
	public static final String Key_Search_Goods_With_Attr_Condition = "search_goods_with_attr_condition";
	/** 商品详情*/
	public static final String Key_Goods_Detail = "goods_detail";
	//商品详情广告
	public static final String Key_Goods_Detail_Ad = "goods_detail_ad";
	/** 促销专区*/
	public static final String Key_Goods_Special = "goods_special";
	/** 新预约确认订单信息*/
	public static final String Key_GoodsBooking_Orderform_Confirm = "goodsBooking_orderform_confirm";
	/** 新预约提交订单信息*/
	public static final String Key_GoodsBooking_Orderform_Commit = "goodsBooking_orderform_commit";
	/** 洗衣订单确认*/
	public static final String Key_Laundry_Orderform_Confirm = "Key_Laundry_Orderform_Confirm";
	
	/** 自动完成*/
	public static final String Key_Search_Hint = "search_hint";
	
	/** 热词*/
	public static final String Key_Search_Hot_Keyword = "search_hot_keyword";
	
	/** 首页活动弹窗*/
	public static final String Key_Home_Page_Pop_Activities = "home_page_pop_activities";
	/** 首页分类*/
	public static final String Key_Home_Page_Classfication = "home_page_classfication";
	/** 首页顶部模块*/
	public static final String Key_Home_Page_Top_Module = "home_page_top_module";
	/**动态首页管理*/
	public static final String Key_Dynamic_HomePage = "dynamic_homepage";
	/**动态首页配置数据*/
	public static final String Key_Dynamic_Container_Data_Goods = "dynamic_container_data";
	/**动态首页banner数据*/
	public static final String Key_Dynamic_Container_Data_Banner = "dynamic_container_data_goods";
	/**动态首页TitleBar数据*/
	public static final String Key_Dynamic_Titlebar_Data = "dynamic_titlebar_data";
	/**检测数据是否有更新*/
	public static final String Key_Dynamic_Page_Data_Update_Check = "dynamic_page_data_update_check";
	/**动态首页限时数据*/
	public static final String Key_Dynamic_Container_Data_Limit_Time = "Key_Dynamic_Container_Data_Limit_Time";
	
	/* 获取支付验证码*/
	public static final String Key_User_Get_PaySystem_VerificationCode = "user_get_paysystem_verificationcode";
	/* 检查支付验证码*/
	public static final String Key_User_Check_PaySystem_VerificationCode = "user_check_paysystem_verificationcode";
	/* 设置支付密码*/
	public static final String Key_User_Set_PaySystem_Password = "user_set_paysystem_password";
	/* 校验密码*/
	public static final String Key_User_Check_PaySystem_Password = "user_check_paysystem_password";
	/* 获得支付问题*/
	public static final String Key_User_PaySystem_Security_Question = "user_paysystem_security_question";
	/* 验证支付问题*/
	public static final String Key_User_PaySystem_Security_Question_Commit = "user_paysystem_security_question_commit";
	/* 修改支付密码（原密码）*/
	public static final String Key_User_PaySystem_Password_ModifyByPassword = "user_set_paysystem_password_modifybypassword";
	/* 修改支付密码（安全问题）*/
	public static final String Key_User_PaySystem_Password_ModifyBySafeQuest = "user_set_paysystem_password_modifybysafequest";
	/* 安全问题列表*/
	public static final String Key_User_PaySystem_Security_Question_List = "user_paysystem_security_question_list";
	/* 校验安全问题*/
	public static final String Key_User_PaySystem_Check_Security_Question = "user_paysystem_check_security_question";
	
	/** 获取商品属性的外在评论*/
	public static final String Key_get_Goods_CommentList = "get_Goods_CommentList";
	/** 获取商品属性的圈子评论*/
	public static final String Key_getGoodsComment = "getGoodsComment";
	/** 获取用户的评论列表*/
	public static final String Key_getUserComment = "getUserComment";
	/** 获取用户新评论提示*/
	public static final String Key_getUserNewCommentTips = "getUserNewCommentTips";
	/** 添加用户评论*/
	public static final String Key_addUserComment = "addUserComment";
	/** 获取骑手信息*/
	public static final String Key_Get_Courier_Info = "Get_Courier_Info";
	/** 获取骑手点评列表*/
	public static final String Key_Get_Courier_Comment_List = "Courier_Comment_List";
	
	/**** 新优惠券提示 ****/
	public static final String Key_newCouponTips = "newcoupontips";
	
	/**** 实名制查询 ****/
	public static final String Key_IdnetityCard_Check = "identitycard_check";

	//我的消息
	public static final String Key_User_Info_get_my_message  = "get_my_message";
	
	// 我的收益
	public static final String Key_income_statement = "income_statement";
	/**
	 * Uses the lowercase, underscore form common in this class, and its value is the value of
	 * Key_income_statement with a _detail suffix.
	 */
	public static final String Key_income_statement_detail = "income_statement_detail";
	// 订单取消
	public static final String Key_Orderform_Cancel_OrderConfirm = "Orderform_cancel_OrderConfirm";
	
	/**** 检测更新接口 ****/
	public static final String Key_Check_Update = "check_update";
	
	/**** 页面访问统计 ****/
	public static final String Key_Statistic_Page_Visit = "statistic_page_visit";

	/**** 分类统计 ****/
	public static final String Key_Statistic_Classfication = "statistic_classfication";
	
	/**** 商品搜索统计 ****/
	public static final String Key_Statistic_Goods_Search = "statistic_goods_search";
	
	/**** BI 事件统计 ****/
	public static final String Key_BI_Statistic_App_Event = "bi_statistic_app_event";
	
	/**** BI 启动统计 ****/
	public static final String Key_BI_Statistic_Startup = "bi_statistic_startup";
	
	/**** BI 统计发送策略 ****/
	public static final String Key_BI_Statistic_Sending_Strategy = "bi_statistic_sending_strategy";

	/**** BI PurchaseSource ID空数据容错机制 ****/
	public static final String Key_BI_PurchaseSourceEmptyLog = "bi_statistic_purchasesource_empty_log";
	
	/**
	 * Its value keeps the capitalised field name without the Key_ prefix, the same form as the
	 * values of Key_Orderform_Return_Exchange_List and Key_Get_Courier_Info.
	 */
	public static final String Key_Splash_Banner = "Splash_Banner";
	/**
	 * 邀请码
	 */
	public static final String Key_AddCouponByInvitation = "addCouponByInvitation";
	/**
	 * 启动应用的崩溃日志
	 */
	public static final String Key_Crash_Info = "crash_info";
	/**
	 * App 安装统计
	 */
	public static final String Key_Statistic_AppInstall = "statistic_appInstall";
	/**
	 * App 启动统计
	 */
	public static final String Key_Statistic_Startup = "statistic_startup";
	/**
	 * App 闪退统计
	 */
	public static final String Key_Statistic_Crash = "statistic_crash";
	
}
