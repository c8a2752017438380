package com.quabelor.app.common.entity;

public class ProfileSetting {

    /**
     * 搜索半径
     */
    public String NearbyRadius;
    /**
     * 附近最多商户个数
     */
    public String NearbyMaxCount;
    /**
     * 一键团购
     */
    public String panicBuying;
    /**
     * 团购网址
     */
    public String teamBuyingUrl;
    /**
     * 是否显示找同款 按钮
     */
    public String showingFiltrateButton;
    /**
     * 是否显示有货 按钮
     */
    public String isInStockButton;
    /**
     * 积分折扣比例
     */
    public String discount;
    /**
     * 添加商品标签颜色
     */
    public String tagTypeColor;

    /**
     * 云运营客服号码
     */
    public String ServicePhone;

    /**
     * 注册时填写空的情况是否打开填写  1: 打开   0：不打开
     */
    public String InvitationCode;
}
