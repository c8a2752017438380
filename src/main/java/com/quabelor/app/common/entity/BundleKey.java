/*
 * Collects the string keys under which screens pass arguments in a Bundle or Intent extras: web
 * url and title, goods and cart data, order and payment details, delivery addresses, categories,
 * city and community ids, coupons, login redirects and where a screen was opened from. A Bundle
 * maps strings to values, so two keys with the same string would overwrite each other; every value
 * here is distinct. The writer and the reader must use the same constant. The stored strings are
 * case-sensitive and often differ from the constant names.
 */
package com.quabelor.app.common.entity;

public class BundleKey {
    /**
     * Short plain values like "url" and "title" mean any other extra named "url" in the same
     * Bundle replaces this one.
     */
    public static final String key_url = "url";
    public static final String key_title = "title";       // 标题
    /**
     * A reader that finds this key absent gets the default it passes to the Bundle getter, so
     * leaving it out is the same as passing that default.
     */
    public static final String key_is_hide_titlebar = "is_hide_titlebar";         //是否隐藏标题栏
    public static final String key_extern_open_argument = "extern_open_argument";         //外部打开URL的参数
    public static final String key_token = "key_token";

    public static final String key_goods_list = "goods_list";
    public static final String key_shopping_cart_current_selected_goods = "shopping_cart_current_selected_goods";

    public static final String key_phone_number = "phone_number";
    /**
     * Stored as the camel-case "oldCaptcha", unlike the snake-case values around it. key_vCode
     * ("vCode") and key_verification_code are separate keys, so a value put under one is not found
     * under the other.
     */
    public static final String key_old_captcha = "oldCaptcha";
    public static final String key_vCode = "vCode";
    public static final String key_verification_code = "verification_code";

    /*商户配送信息*/
    public static final String key_goods = "goods";
    public static final String key_without_delivery_address = "without_delivery_address";
    public static final String key_goods_id = "goods_id";
    public static final String key_goods_current_price = "goods_current_price";
    public static final String key_goods_count = "goods_count";
    /**
     * The stored string is "shoppingcart_total_price", without "goods", and the next key is
     * "shoppingcart_goodsandgift_amount"; read them through the constants, not the names.
     */
    public static final String key_shoppingcart_goods_total_price = "shoppingcart_total_price";
    public static final String key_shoppingcart_goodsandgift_amount = "shoppingcart_goodsandgift_amount";
    /*订单配送信息*/
    public static final String key_order_use_accountBalance = "orderUseAccountBalance";
    /**
     * Distinct from key_order_use_accountBalance ("orderUseAccountBalance") above and from
     * key_account_balance ("account_balance") below. Each of these three must be read back with
     * the constant it was written with.
     */
    public static final String key_orderform_account_balance = "orderform_account_balance";
    public static final String key_user_login_from_fast_orderform = "user_login_from_fast_orderform";   //立即购买后从登录界面再进入订单
    public static final String key_user_login_from_web = "key_user_login_from_web";
    public static final String key_user_login_to_comment_list = "user_login_to_comment_list";     //从登录界面跳转到评价列表
    public static final String key_is_fast_order_form = "key_is_fast_order_form";   //是否是立即购买产生的订单
    public static final String key_user_login_to_coupon_list = "user_login_to_coupon_list";     //从登录界面跳转到优惠券列表
    /**
     * Its value is "user_login_to_login_to_laundry_booking_fragment". The next key's value is
     * "user_login_to_user_login_to_laundry_Orderform_List", with a capital O. Neither matches its
     * constant name.
     */
    public static final String key_user_jump_to_laundry_booking_fragment = "user_login_to_login_to_laundry_booking_fragment";     //从登录界面跳转到洗衣预约界面
    public static final String key_user_jump_to_laundry_Orderform_List = "user_login_to_user_login_to_laundry_Orderform_List";     //从登录界面跳转到洗衣订单列表
    public static final String key_laundry_orderform_success_type = "key_laundry_orderform_success_type";    //洗衣服务是否下单
    public static final String key_bannerSource = "key_bannerSource";     //banner来源

    public static final String key_orderform_goods_name = "orderform_goods_name";   //订单商品名
    public static final String key_orderform_goods_count = "orderform_goods_count";   //订单商品总数量
    public static final String key_from_goods_ordercomfirm_fragment = "key_from_goods_ordercomfirm_fragment";   //商品属性界面确定按钮是否跳转订单确认界面标识
    public static final String key_orderform_availablecouponcount = "orderform_availablecouponcount";   //订单可用优惠券数量
    public static final String key_orderform_from_myorder = "orderform_from_myorder";   //订单来自我的订单
    public static final String key_orderform_payment_menthod = "orderform_payment_menthod";   //订单支付方式
    public static final String key_orderform_code = "orderform_code";   //订单的订单号
    public static final String key_user_register_reward_info = "key_user_register_reward_info";   //用户注册奖励提示信息用于提示

    public static final String key_address = "address";
    public static final String key_consignee = "consignee";
    public static final String key_delivery_time_rangetxt = "delivery_time_rangetxt";   //配送时间段
    public static final String key_delivery_time_explain = "delivery_time_explain";   //订单配送时间说明
    public static final String key_freight = "freight";
    public static final String key_courier_id = "courier_id";
    public static final String key_goods_name = "goods_name";
    public static final String key_real_price = "real_price";
    public static final String key_delivery_time = "delivery_time";
    public static final String key_pay_type = "pay_type";
    public static final String key_is_new_user = "is_new_user";
    public static final String key_is_orderform_timeout = "is_orderform_timeout";
    /**
     * This key and the next differ in more than "is": "key_returnexchange_type_orderform" versus
     * "key_isreturnexchange_orderform". They address two separate entries.
     */
    public static final String key_returnexchange_type_orderform = "key_returnexchange_type_orderform";
    public static final String key_isreturnexchange_orderform = "key_isreturnexchange_orderform";


    public static final String key_goods_attribute_values = "goods_attribute_values";
    public static final String key_goods_attribute_value = "goods_attribute_value";
    public static final String key_goods_attribute_name = "goods_attribute_name";

    /**
     * Plain "addrId" here, while key_deliveryaddress_Id below stores "key_deliveryaddress_id". An
     * address id written under one is not found under the other.
     */
    public static final String key_addrId = "addrId";
    /**
     * The stored string is "key_has_paymentpassword", not a form of the constant name.
     */
    public static final String key_paymentpassword_setting = "key_has_paymentpassword";
    public static final String key_userfor_modify_deliveryaddress = "userfor_modify_deliveryaddress";
    public static final String key_userfor_select_coupon = "userfor_select_coupon";
    public static final String key_userfor_modify_congnee_address = "userfor_modify_congnee_address";
    public static final String key_userfor_modify_password = "userfor_modify_password";
    public static final String key_userfor_select_deliveryaddress = "userfor_select_deliveryaddress";

    public static final String key_userfor_show_delete_btn = "userfor_show_delete_btn";
    public static final String key_deliveryaddress_change_error_code = "key_deliveryaddress_change_error_code";
    public static final String key_deliveryaddress_delete = "key_deliveryaddress_delete";
    public static final String key_deliveryaddress_change = "key_deliveryaddress_change";
    public static final String key_deliveryaddress_change_tips = "key_deliveryaddress_change_tips";
    public static final String key_deliveryaddress_change_error_msg = "key_deliveryaddress_change_error_msg";
    public static final String key_userfor_search_result = "userfor_search_result";
    public static final String key_userfor_deliveraddress_hasdefault = "key_userfor_deliveraddress_hasdefault";
    public static final String key_place_order_error_data = "place_order_error_data";
    // 配送至数据
    public static final String key_address_list = "key_address_list";

    // 商品分类Id（一级，二级，三级）
    public static final String key_catId = "catId";
    public static final String key_catName = "catName";

    //商品分类列表
    public static final String key_classfication_list = "classfication_list";
    //商品服务Id
    public static final String key_classfication_service_id = "classfication_service_id";

    /**
     * The only constant here spelled with a capital K, though its value
     * "income_statement_detail_uid" is lower case.
     */
    public static final String Key_income_statement_detail_uid = "income_statement_detail_uid";
    public static final String key_open_city_list = "key_open_city_list";
    //自定义小区的key
    public static final String key_areaId = "areaId";//区县key
    public static final String key_cellId = "cellId";
    /**
     * Stored as "parentcatId", distinct from key_catId ("catId"), so a parent and a child category
     * id can sit in one Bundle together.
     */
    public static final String key_parentcatId = "parentcatId";
    public static final String key_cellName = "cellName";

    /**
     * Despite the cart name, the value is "orderform_goods". It does not clash with key_goods
     * ("goods") or key_goods_list ("goods_list").
     */
    public static final String key_shoppingcart_goods = "orderform_goods";        //购物车商品

    public static final String key_orderform_return_exchange_code = "key_orderform_return_exchange_code"; //退换货订单code

    //用户余额
    public static final String key_account_balance = "account_balance";
    public static final String key_account_balance_status = "key_account_balance_status";   //用于提示用户是否申请账户余额提现
    public static final String key_account_balance_status_txt = "key_account_balance_status_txt";   //用于提示用户账户余额提示信息
    public static final String key_account_balance_txt = "account_balance_txt";
    public static final String key_paysuccess_url = "key_paysuccess_url";   //支付成功的跳转链接
    public static final String key_paysystem_account_status = "key_paysystem_account_status";   //云运营系统账户支付状态

    // 搜索关键词
    public static final String key_search_keyword = "search_keyword";
    // 商品支持的支付类型的类型
    public static final String key_orderform_type = "orderform_type";
    /**
     * Stored as "orderconfirmchangegoods", with no separators or prefix.
     */
    public static final String key_orderconfirmchangegoods = "orderconfirmchangegoods";
    public static final String key_user_integral = "key_user_integral";


    // 微信分享或推广
    public static final String key_userId = "userId";
    /**
     * Stored with a prefix as "key_bannerId", while key_userId and key_getPointsTxt nearby store
     * bare "userId" and "getPointsTxt".
     */
    public static final String key_bannerId = "key_bannerId";
    public static final String key_getPointsTxt = "getPointsTxt";
    // 城市数据Id
    public static final String key_city_data_Id = "key_city_data_id";
    //  返回url
    public static final String key_return_url = "key_return_Url";
    //当前城市的名称和ID
    public static final String key_city_data_change_name = "key_city_data_change_name";
    /**
     * The value ends in lower-case "id" although the constant ends in "ID". Likewise
     * key_return_url above stores "key_return_Url" with a capital U.
     */
    public static final String key_city_data_change_ID = "key_city_data_change_id";

    // 优惠券列表页面的key
    public static final String key_coupon = "key_coupon";
    // 优惠券列表tab的key
    public static final String key_coupon_tab_type = "key_coupon_tab_type";
    // 优惠券Id
    public static final String key_coupon_Id = "key_coupon_id";
    // 收货地址
    public static final String key_deliveryaddress = "key_deliveryaddress";
    // 收货地址数
    public static final String key_deliveryaddress_num = "key_deliveryaddress_num";
    /**
     * The value "key_deliveryaddress_id" is distinct from key_deliveryaddress
     * ("key_deliveryaddress") and from key_deliveryaddress_num.
     */
    public static final String key_deliveryaddress_Id = "key_deliveryaddress_id";
    // 是否需要填写邀请码
    public static final String key_invitation_code = "key_invitation_code";
    public static final String key_from_type = "key_from_type";
    //结束时跳转首页
    public static final String key_to_homepage_when_finish = "to_homepage_when_finish";

    //商品预订
    public static final String key_is_goods_booking = "key_is_goods_booking";
    //发现页面的json
    public static final String key_discovery_entity = "key_discovery_entity";

    public static final String key_from_classfication_level_two = "key_from_classfication_level_two";   //从二级分类跳转

    //从选择地址界面判断是否需要进入快速下单支付界面
    public static final String key_from_select_addr_fragment_and_jump_2_ordercomfirm_fragment_if_need = "from_select_addr_fragment_and_jump_2_ordercomfirm_fragment_if_need";


    /**
     * 社区服务from_type标示
     */
    public static final String key_community_from_type = "key_community_from_type";


}
