/*
 * Wraps DefaultPrefs, adding JSON encoding and decoding with Gson and org.json for the splash
 * banner, its daily show count, push tag lists and a key-value web-view store. Simple flags pass
 * straight through. The daily show count is tied to the local calendar date, so a count saved on
 * an earlier day reads back as 0. The install-tracking helpers combine the new-install flag, the
 * saved old version code and the installed version code to classify a launch. Parse errors in the
 * show-count and web-storage helpers are caught and turned into defaults.
 */
package com.quabelor.app.common.preference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.evrozo.framework.core.util.FreeHandAppUtil;
import com.evrozo.framework.core.util.GsonUtil;
import com.google.gson.reflect.TypeToken;
import com.quabelor.app.common.entity.SplashBanner;
import com.quabelor.app.common.entity.SplashBannerShowNumInfo;
import com.quabelor.app.push.PushAlias;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

public class DefaultPrefsUtil {


    /**
     * Builds a zero-padded year-month-day string from the local calendar; Calendar.MONTH is
     * zero-based, hence the +1, so the third month formats as 03.
     */
    private static String getCurDateString() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        return String.format("%04d-%02d-%02d", year, month, day);
    }


    @SuppressLint("DefaultLocale")
    public static void setSplashBannerShowNumsCurDay(String key, int num) {
        String showNumsJsonStr = DefaultPrefs.getInstance().getSplashBannerShowNumsInfo();
        String date = getCurDateString();
        SplashBannerShowNumInfo showNumsInfo = null;
        // With a stored record, its key, num and date fields are overwritten with the given key,
        // num and today's date; with none, a new record is built from the same values.
        if (!TextUtils.isEmpty(showNumsJsonStr)) {
            showNumsInfo = GsonUtil.fromJson(showNumsJsonStr, SplashBannerShowNumInfo.class);
            if (showNumsInfo != null) {
                showNumsInfo.key = key;
                showNumsInfo.num = num;
                showNumsInfo.date = date;
                if (showNumsInfo.key.equals(key)
                        && !date.equals(showNumsInfo.date)) {
                    showNumsInfo.num = num;
                    showNumsInfo.date = date;
                }
            }

        } else {
            showNumsInfo = new SplashBannerShowNumInfo();
            showNumsInfo.key = key;
            showNumsInfo.num = num;
            showNumsInfo.date = date;
        }

        // A stored string that parses to null leaves the old value untouched.
        if (null != showNumsInfo) {
            showNumsJsonStr = GsonUtil.toJson(showNumsInfo, SplashBannerShowNumInfo.class);
            DefaultPrefs.getInstance().setSplashBannerShowNumsInfo(showNumsJsonStr);
        }
    }

    /**
     * Returns the stored count only when its date equals today, so the count starts over at local
     * midnight; a missing record, a different date or any exception all give 0.
     */
    public static int getSplashBannerShowNumsCurDay() {
        try {
            String showNumsJsonStr = DefaultPrefs.getInstance().getSplashBannerShowNumsInfo();
            SplashBannerShowNumInfo showNumsInfo = GsonUtil.fromJson(showNumsJsonStr, SplashBannerShowNumInfo.class);
            if (showNumsInfo != null) {
                String date = getCurDateString();
                if (date.equals(showNumsInfo.date)) {
                    return showNumsInfo.num;
                }
            }
        } catch (Exception e) {

        }
        return 0;
    }

    public static void setSplashBannerInfo(SplashBanner bannerInfo) {
        // A null banner stores an empty string, which getSplashBannerInfo reads back as null.
        String splashBannerJsonStr = "";
        if(null != bannerInfo){
            splashBannerJsonStr = GsonUtil.toJson(bannerInfo, SplashBanner.class);
        }
        DefaultPrefs.getInstance().setSplashBannerInfo(splashBannerJsonStr);
    }

    public static SplashBanner getSplashBannerInfo(){
        String splashBannerJsonStr = DefaultPrefs.getInstance().getSplashBannerInfo();
        SplashBanner bannerInfo = null;
        // Only non-empty JSON is parsed; otherwise null is returned.
        if(!TextUtils.isEmpty(splashBannerJsonStr)){
            bannerInfo = GsonUtil.fromJson(splashBannerJsonStr, SplashBanner.class);
        }
        return bannerInfo;
    }

    public static void setIsNewUser(String username, boolean isNewUser) {
        DefaultPrefs.getInstance().setIsNewUser(username, isNewUser);
    }

    public static boolean getIsNewUser(String username) {
        return DefaultPrefs.getInstance().getIsNewUser(username);
    }

    public static void setPayTypeId(String payid) {
        DefaultPrefs.getInstance().setPayTypeId(payid);
    }

    public static void setLaundryPayTypeId(String payid) {DefaultPrefs.getInstance().setLaundryPayTypeId(payid);}

    public static void setPayCompayName(String payCompany) {
        DefaultPrefs.getInstance().setPayCompayName(payCompany);
    }

    public static String getPayCompayName() {
        return DefaultPrefs.getInstance().getPayCompayName();
    }

    public static void setOldVersionCode(int versionCode) {
        DefaultPrefs.getInstance().setOldVersionCode(versionCode);
    }

    public static int getOldVersionCode() {
        return DefaultPrefs.getInstance().getOldVersionCode();
    }

    public static boolean isNewInstall() {
        return DefaultPrefs.getInstance().isNewInstall();
    }

    public static void markIsNotNewInstall() {
        DefaultPrefs.getInstance().markIsNotNewInstall();
    }

    public static boolean isCoverInstall(Context context) {
        // Example: with the new-install flag cleared, a saved old version code of 10 and an
        // installed code of 11, this returns true; equal codes return false, and on a first launch
        // it returns false because isNewInstall is still true.
        return !isNewInstall()
                && FreeHandAppUtil.getVersionCode(context) > getOldVersionCode();
    }

    public static void markSendedNewInstallStatistic() {
        DefaultPrefs.getInstance().markSendedNewInstallStatistic();
    }

    public static boolean isSendedNewInstallStatistic() {
        return DefaultPrefs.getInstance().isSendedNewInstallStatistic();
    }

    public static void markSendedConverInstallStatistic(int versionCode) {
        // Marks the statistic as sent for that version only, so a later version starts out unsent.
        DefaultPrefs.getInstance().markSendedConverInstallStatistic(versionCode);
    }

    public static boolean isSendedConverInstallStatistic(int versionCode) {
        return DefaultPrefs.getInstance().isSendedConverInstallStatistic(
                versionCode);
    }

    public static void setPushTagNames(ArrayList<String> tagNames) {
        // A null list is ignored and the stored tags stay; otherwise the list is saved as a JSON
        // array string.
        if (tagNames != null) {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            String result = GsonUtil.toJson(tagNames, type);
            DefaultPrefs.getInstance().setPushTagNames(result);
        }


    }

    public static ArrayList<String> getPushTagNames() {
        // Starts as an empty list, so callers get a non-null result when nothing is stored.
        ArrayList<String> result = new ArrayList<String>();
        String tagNameStrs = DefaultPrefs.getInstance().getPushTagNames();
        if (!TextUtils.isEmpty(tagNameStrs)) {
            result = GsonUtil.fromJson(tagNameStrs,
                    new TypeToken<ArrayList<String>>() {
                    });
        }

        return result;

    }

    public static void setIsPrintLog(boolean isPrintLog) {
        DefaultPrefs.getInstance().setIsPrintLog(isPrintLog);
    }

    public static boolean isPrintLog() {
        return DefaultPrefs.getInstance().isPrintLog();
    }

    public static void setIsCommunitySelectDialogShowed(boolean isShowed) {
        DefaultPrefs.getInstance().setIsCommunitySelectDialogShowed(isShowed);
    }


    public static boolean isCommunitySelectDialogShowed() {
        return DefaultPrefs.getInstance().isCommunitySelectDialogShowed();
    }

    /**
     * Marks the new-function tip as seen by writing false, so IsShowNewFunctionTips returns false
     * afterwards.
     */
    public static void setMarkNewFunctionisUsed() {
        DefaultPrefs.getInstance().setShowNewFunctionTips();
    }

    public static boolean isReadLaundryBookingProtocol() {
        return DefaultPrefs.getInstance().isReadLaundryBookingProtocol();
    }

    public static void setIsReadLaundryBookingProtocol(boolean isread) {
        DefaultPrefs.getInstance().setIsReadLaundryBookingProtocol(isread);
    }

    /**
     * 设置更新提示次数
     * @param tipstime 次数
     */
    public static void setUpdateTipsTime(int tipstime) {
        DefaultPrefs.getInstance().setUpdateTipsTime(tipstime);
    }

    /**
     * 获取缓存中的更新次数
     * @return
     */
    public static int getUpdateTipsTime(){
        return DefaultPrefs.getInstance().getUpdateTipsTime();
    }

    /**
     * 种回家是否是wifi
     * @param iswifi
     */
    public static void setIsConnectWifi(boolean iswifi){
        DefaultPrefs.getInstance().setIsConnectWifi(iswifi);
    }

    public static boolean getIsConnectWifi(){
      return  DefaultPrefs.getInstance().getIsConnectWifi();
    }

    public static void putWebViewStorage(String key, String value) {
        // An empty key is ignored. The stored object is parsed, the key is added or overwritten,
        // and the whole object is written back; with no stored object a new one is created. Under
        // org.json a null value removes the key. A parse failure is swallowed and leaves the
        // stored string unchanged.
        if(TextUtils.isEmpty(key)) {
            return;
        }
        try {
            String jsonStr = DefaultPrefs.getInstance().getWebViewStorage();
            JSONObject jsonObject = null;
            if (!TextUtils.isEmpty(jsonStr)) {
                jsonObject = new JSONObject(jsonStr);
                jsonObject.put(key, value);
                DefaultPrefs.getInstance().setWebViewStorage(jsonObject.toString());
            } else {
                jsonObject = new JSONObject();
                jsonObject.put(key, value);
                DefaultPrefs.getInstance().setWebViewStorage(jsonObject.toString());
            }
        } catch (Exception e) {

        }
    }

    public static String getWebViewStorage(String key) {
        // Returns an empty string for an empty key, an absent key, no stored object or unparsable
        // JSON.
        if(TextUtils.isEmpty(key)){
            return "";
        }
        try{
            String jsonStr = DefaultPrefs.getInstance().getWebViewStorage();
            JSONObject jsonObject = null;
            if (!TextUtils.isEmpty(jsonStr)) {
                jsonObject = new JSONObject(jsonStr);
                if(jsonObject.has(key)){
                    return jsonObject.getString(key);
                }
            }
        }catch (Exception e){

        }
        return "";
    }

    public static void removeWebViewStorage(String key) {
        if(TextUtils.isEmpty(key)) {
            return;
        }
        try {
            String jsonStr = DefaultPrefs.getInstance().getWebViewStorage();
            JSONObject jsonObject = null;
            // With nothing stored there is nothing to remove; otherwise the object is rewritten
            // even when the key was absent.
            if (!TextUtils.isEmpty(jsonStr)) {
                jsonObject = new JSONObject(jsonStr);
                if (jsonObject.has(key)){
                    jsonObject.remove(key);
                }
                DefaultPrefs.getInstance().setWebViewStorage(jsonObject.toString());
            } else {
                return;
            }
        } catch (Exception e) {

        }
    }

    public static void setPushAlias(String alias) {
        DefaultPrefs.getInstance().setPushAlias(alias);
    }

    public static String getPushAlias() {
        String aliasName = DefaultPrefs.getInstance().getPushAlias();
        // Only a null result falls back to the release alias; an empty stored string is returned
        // unchanged.
        if(null == aliasName){
            aliasName = PushAlias.Release.aliasName;
        }
        return aliasName;
    }

}
