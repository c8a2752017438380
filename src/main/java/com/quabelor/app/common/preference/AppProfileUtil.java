/*
 * Wraps AppProfilePrefs, serializing the profile to JSON on save and parsing it back on every
 * read, with no in-memory cache. Most URL getters join the current host URL with a fixed path. The
 * limited-time, price-drop, service phone, invitation code and team-buying getters prefer values
 * from the stored profile's setting node, and fall back to built-in defaults when it is missing.
 */
package com.quabelor.app.common.preference;

import android.text.TextUtils;

import com.evrozo.framework.core.util.GsonUtil;
import com.quabelor.app.common.entity.ProfileContent;
import com.quabelor.app.common.entity.ProfileSetting;
import com.quabelor.app.common.network.UrlConfigManager;
import com.quabelor.app.common.network.YiniuHost;

/**
 * 
 * 配置文件工具方法类<br>
 */
public class AppProfileUtil {

    public static void setAppProfileContent(ProfileContent content) {
        // A null profile is ignored, leaving the previously stored JSON in place.
        if (content!=null) {
            String jsonStr = GsonUtil.toJson(content, ProfileContent.class);
            AppProfilePrefs.getInstance().setAppProfileContent(jsonStr);
        }
    }

    private static ProfileContent getAppProfileContent() {
        String contentStr = AppProfilePrefs.getInstance().getAppProfileContent();
        ProfileContent content = new ProfileContent();
        // With nothing stored, a fresh ProfileContent is returned rather than null, and
        // getProfileSettingContent reads its setting as-is.
        if (TextUtils.isEmpty(contentStr)) {
            return content;
        }
        content = GsonUtil.fromJson(contentStr, ProfileContent.class);
        return content;
    }

    public static void setAppProfileVer(int ver) {
        AppProfilePrefs.getInstance().setAppProfileVer(ver);
    }

    public static int getAppProfileVer() {
        return AppProfilePrefs.getInstance().getAppProfileVer();
    }

    /**
     * 获取限时抢购的配置url
     *
     * @return
     */
    public static String getLimiTimeConfigUrl() {
        ProfileSetting setting = getProfileSettingContent();
        // Any non-null setting wins, even if its panicBuying field is empty; only a missing
        // setting falls back to the current host plus a fixed path.
        return setting != null ? setting.panicBuying : UrlConfigManager.getCurrentHostUrl() + "/Wap/Goods/panicBuying";
    }

    /**
     * 获取降价提醒的配置url
     *
     * @return
     */
    public static String getReducePriceConfigUrl() {
        ProfileSetting setting = getProfileSettingContent();
        // Same rule as the limited-time URL: the stored discount value is used whenever a setting
        // exists.
        return setting != null ? setting.discount : UrlConfigManager.getCurrentHostUrl() + "/Wap/Goods/discount";
    }

    /**
     * 获取着重优惠券使用说明url
     *
     * @return
     */
    public static String getCouponRuleUrl() {
        // Built from the host at call time, so a host switch takes effect on the next call.
        return UrlConfigManager.getCurrentHostUrl() + "/home/article/couponRule";
    }

    /**
     * 邀请码使用条件说明
     *
     * @return
     */
    public static String getInviteCodeUrl() {
        return UrlConfigManager.getCurrentHostUrl() + "/article/view/id/6.html";
    }

    /**
     * 退换货流程说明
     *
     * @return
     */
    public static String getReturnExchangeTipsUrl() {
        return UrlConfigManager.getCurrentHostUrl() + "/article/view/id/7.html";
    }

    public static String getBalanceQuestionUrl() {
        return UrlConfigManager.getCurrentHostUrl() + "/article/view/id/8.html";
    }

    public static String getLaundryUserProtocolUrl() {
        return UrlConfigManager.getCurrentHostUrl() + "/article/view/id/9.html";
    }

    /**
     * 获取Setting节点地址解析对象
     *
     * @return
     */
    private static ProfileSetting getProfileSettingContent() {
        // Re-reads and re-parses the stored JSON on each call.
        ProfileContent content = getAppProfileContent();
        return content.setting;
    }

    /**
     * 获取常见问题和服务介绍Url
     *
     * @return
     */
    public static String getOrderformDetailNormalQuestionUrl() {
        return UrlConfigManager.getCurrentHostUrl() + "/article/view/id/12.html";
    }

    /**
     * 获取服务电话
     *
     * @return
     */
    public static String getCustomServerPhone() {
        ProfileSetting setting = getProfileSettingContent();
        // Unlike the URL getters, an empty ServicePhone also triggers the built-in fallback
        // number.
        return setting != null && !TextUtils.isEmpty(setting.ServicePhone) ? setting.ServicePhone : "400-000-0000";
    }

    /**
     * 获取邀请码
     * @return
     */
    public static String getInvitationCode() {
        ProfileSetting setting = getProfileSettingContent();
        // When no code is stored this falls back to an empty string, so the result is never null.
        return setting != null && !TextUtils.isEmpty(setting.InvitationCode) ? setting.InvitationCode : "";
    }

    /**
     * 获取团购Url
     *
     * @return
     */
    public static String getTeamBuyingUrl() {
        ProfileSetting setting = getProfileSettingContent();
        // A non-empty stored URL wins; otherwise the WAN test host picks the test team-buying
        // address and every other host picks the non-test address.
        return setting != null && !TextUtils.isEmpty(setting.teamBuyingUrl) ? setting.teamBuyingUrl
                : YiniuHost.isWanHost() ? "http://tuan.shop.example/Tuan.html": YiniuHost.isWanTestHost() ? "http://testtuan.shop.example/Tuan.html":"http://tuan.shop.example/Tuan.html";
    }

    /**
     * 保存hostUrl 到本地缓存
     *
     * @param hostUrl
     */
    public static void setAppHostUrl(String hostUrl) {
        // Stored under an unprefixed key, so test and normal modes share the cached host.
        AppProfilePrefs.getInstance().setAppHostUrl(hostUrl);
    }

    /**
     * 获取以缓存的HostUrl
     *
     * @return
     */
    public static String getAppHostUrl() {
        return AppProfilePrefs.getInstance().getAppHostUrl();
    }

    /**
     * 获取积分规则URl
     *
     * @return
     */
    public static String getIntegralRegulationUrl() {
        return UrlConfigManager.getCurrentHostUrl() + "/article/view/id/11.html";
    }

}
