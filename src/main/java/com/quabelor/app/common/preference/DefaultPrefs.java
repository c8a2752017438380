/*
 * Stores miscellaneous app-wide flags and strings in the default_kdp_preferences file through a
 * lazily created singleton. The class is package-private, so code outside the package reaches it
 * through DefaultPrefsUtil. Most values are stored as given, and the caller does the JSON encoding
 * of banners, tag lists and web storage. Getters that pass a second argument return it when the
 * key is unset, which decides first-run behaviour such as isNewInstall starting out true.
 */
package com.quabelor.app.common.preference;

import android.content.Context;

import com.evrozo.framework.core.preference.AbstractSharePreference;
import com.quabelor.app.KdpApplication;
import com.quabelor.app.pay.OnlinePaymentMethod;

/**
 * 
 * 全局默认保存数据Preference,<br>
 * 一般用于保存一些非敏感的,没有概括性的信息<br>
 */
final class DefaultPrefs extends AbstractSharePreference {

	/**
	 * Each constant is the literal preference key; is_send_conver_install_statistic ends with an
	 * underscore because a version code is appended to it.
	 */
	interface Keys {
		String bistatistic_sending_strategy = "bistatistic_sending_strategy";
		String splash_banner_show_nums_cur_day = "splash_banner_show_nums_cur_day";
		String splash_banner_info = "splash_banner_info";
		String locate_info = "locate_info";
		String is_locate_info_used = "is_locate_info_used";
		String pay_type = "pay_type";
		String laundry_pay_type = "laundry_pay_type";
		String pay_company = "pay_company";
		String is_send_new_install_statistic = "is_send_new_install_statistic";
		String old_version_code = "old_version_code";
		String is_send_conver_install_statistic = "is_send_conver_install_statistic_";
		String is_new_install = "is_new_install";
		String push_tag = "push_tag";
		String push_alias = "push_alias";
		String is_print_log = "is_print_log";
		String is_community_select_dialog_showed = "is_community_select_dialog_showed";//是否加载小区选择界面
		String update_tips_time = "update_tips_time";//保存提示更新的次数
		String is_read_laundry_booking_protocol = "is_read_laundry_booking_protocol";//代洗预订是否读过预定协议
        String isConnectWifi = "isConnectWifi"; //种回家是否是wifi下
		String web_view_storage = "web_view_storage";
		String is_Used_NewFunction = "is_used_newfunction";//新功能提示
	}

	private static DefaultPrefs instance;

	DefaultPrefs(String name, Context ctx) {
		super(name, ctx);
	}

	/**
	 * Synchronized lazy creation ensures a single instance even if the first calls come from
	 * several threads.
	 */
	static synchronized DefaultPrefs getInstance() {
		if (instance == null) {
			instance = new DefaultPrefs("default_kdp_preferences", KdpApplication.getInstance());
		}
		return instance;
	}


	void setBIStatisticSendingStrategy(String strategyValue){
		putString(Keys.bistatistic_sending_strategy, strategyValue);
	}

	String getBIStatisticSendingStrategy(){
		return getString(Keys.bistatistic_sending_strategy);
	}


    /**
     * Holds a JSON snapshot of banner key, show count and date, which DefaultPrefsUtil builds and
     * parses.
     */
    void setSplashBannerShowNumsInfo(String showNumsJsonStr) {
        putString(Keys.splash_banner_show_nums_cur_day, showNumsJsonStr);
    }

    String getSplashBannerShowNumsInfo() {
        return getString(Keys.splash_banner_show_nums_cur_day);
    }

    void setSplashBannerInfo(String splashBannerJsonStr) {
        putString(Keys.splash_banner_info, splashBannerJsonStr);
    }

    String getSplashBannerInfo() {
        return getString(Keys.splash_banner_info);
    }


	void setLocateInfoUsed(boolean isUsed) {
		putBoolean(Keys.is_locate_info_used, isUsed);
		
	}

	boolean isLocateInfoUsed() {
		return getBoolean(Keys.is_locate_info_used);
	}

	void setLocateInfo(String locateInfoStr) {
		putString(Keys.locate_info, locateInfoStr);
	}

	String getLocateInfo() {
		return getString(Keys.locate_info);
	}

	void setIsNewUser(String username, boolean isNewUser) {
		// The username itself is the key, so each user has one flag in the same file as the fixed
		// keys; a user with no saved flag reads as false.
		putBoolean(username, isNewUser);
	}

	boolean getIsNewUser(String username) {
		return getBoolean(username, false);
	}

	void setPayTypeId(String payid) {
		putString(Keys.pay_type, payid);
	}

	void setLaundryPayTypeId(String payid) {
		putString(Keys.laundry_pay_type, payid);
	}

	void setPayCompayName(String payCompany) {
		putString(Keys.pay_company, payCompany);
	}

	String getPayCompayName() {
		// Until a company is saved, the payment text of OnlinePaymentMethod.Weixinpay_Mobile is
		// returned.
		return getString(Keys.pay_company,OnlinePaymentMethod.Weixinpay_Mobile.paymentText);
	}

	void markIsNotNewInstall() {
		putBoolean(Keys.is_new_install, false);
	}

	boolean isNewInstall() {
		// Defaults to true, so the first launch counts as a new install until markIsNotNewInstall
		// writes false.
		return getBoolean(Keys.is_new_install,true);
	}

	void markSendedNewInstallStatistic() {
		putBoolean(Keys.is_send_new_install_statistic, true);
	}

	boolean isSendedNewInstallStatistic() {
		return getBoolean(Keys.is_send_new_install_statistic);
	}

	void setOldVersionCode(int versionCode) {
		putInt(Keys.old_version_code, versionCode);
	}

	int getOldVersionCode() {
		// Returns 0 when no version was saved, so any positive installed version code exceeds it
		// in isCoverInstall.
		return getInt(Keys.old_version_code, 0);
	}

	void markSendedConverInstallStatistic(int versionCode) {
		// One flag per version: versionCode 42 writes the key
		// "is_send_conver_install_statistic_42", so each version is tracked separately.
		putBoolean(Keys.is_send_conver_install_statistic + versionCode, true);
	}

	boolean isSendedConverInstallStatistic(int versionCode) {
		return getBoolean(Keys.is_send_conver_install_statistic +versionCode);
	}

	void setPushTagNames(String tagNames) {
		putString(Keys.push_tag, tagNames);
	}

	String getPushTagNames() {
		return getString(Keys.push_tag);
	}

	void setPushAlias(String alias) {
		putString(Keys.push_alias, alias);
	}

	String getPushAlias() {
		return getString(Keys.push_alias);
	}

	void setIsPrintLog(boolean isPrintLog) {
		putBoolean(Keys.is_print_log, isPrintLog);
		
	}

	boolean isPrintLog() {
		return getBoolean(Keys.is_print_log);
	}

	void setIsCommunitySelectDialogShowed(boolean isShowed) {
		putBoolean(Keys.is_community_select_dialog_showed, isShowed);
	}

	boolean isCommunitySelectDialogShowed() {
		return getBoolean(Keys.is_community_select_dialog_showed);
	}

	void setShowNewFunctionTips() {
		// Writes false, so IsShowNewFunctionTips, which defaults to true, returns false from then
		// on.
		putBoolean(Keys.is_Used_NewFunction, false);

	}

	boolean IsShowNewFunctionTips() {
		return getBoolean(Keys.is_Used_NewFunction, true);
	}
	
	boolean isReadLaundryBookingProtocol() {
		return getBoolean(Keys.is_read_laundry_booking_protocol, false);
	}

	void setIsReadLaundryBookingProtocol(boolean isRead) {
		putBoolean(Keys.is_read_laundry_booking_protocol,isRead);
	}

	/**
	 * 缓存提示更新的次数
	 * @param tipstime 更新次数
     */
	void setUpdateTipsTime(int tipstime){
		// Stores the count of update prompts; getUpdateTipsTime returns 0 before the first save.
		putInt(Keys.update_tips_time,tipstime);
	}

	int getUpdateTipsTime(){
		return getInt(Keys.update_tips_time,0);
	}

    /**
     * 种回家是否是wifi
     * @param isWifi
     */
	void setIsConnectWifi(boolean isWifi){
		putBoolean(Keys.isConnectWifi,isWifi);
	}

	boolean getIsConnectWifi(){
		// Defaults to false when never set.
		return  getBoolean(Keys.isConnectWifi,false);
	}

	void setWebViewStorage(String content){
		// A single JSON object string holds all web-view key/value pairs; DefaultPrefsUtil reads,
		// edits and rewrites it as a whole.
		putString(Keys.web_view_storage,content);
	}

	String getWebViewStorage(){
		return getString(Keys.web_view_storage);
	}

}
