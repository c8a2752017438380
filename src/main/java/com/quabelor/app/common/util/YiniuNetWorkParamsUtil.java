/*
 * Builds the common request parameters and their signature. generateDefaultParams gathers app,
 * device, network and city values into an insertion-ordered map; the protocol variant returns that
 * map as is, while the URL variant adds userId for a logged-in user and URL-encodes everything
 * into a query string. addSignForHttpParams copies the parameters left after
 * removeValueEmptyParams and adds a sign from caculateSignParam, which sorts them together with
 * pKey and secretKey, filters the joined text through urlencodeForSign and hashes it with
 * FreeHandSHAUtil.
 */
package com.quabelor.app.common.util;

import android.content.Context;

import com.evrozo.framework.core.util.FreeHandAppUtil;
import com.evrozo.framework.core.util.FreeHandMapUtil;
import com.evrozo.framework.core.util.FreeHandSHAUtil;
import com.evrozo.framework.core.util.FreeHandSystemUtil;
import com.quabelor.app.KdpApplication;
import com.quabelor.app.common.preference.UserInfoUtil;
import com.quabelor.app.community.CommunityUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 网络参数服务帮助类
 */
public class YiniuNetWorkParamsUtil {
    /**
     * 请求的默认编码
     */
    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    /**
     * 用于签名算法sign.
     */
    private static final String secretKey = "YOUR_SECRET_KEY";
    private static final String pKey = "YOUR_P_KEY";

    /**
     * 生成默认参数，用于协议
     */
    public static LinkedHashMap<String, String> generateDefaultParamsForProtocol(Context context) {
        return generateDefaultParams(context);
    }

    /**
     * 生成默认参数，用于Url连接
     */
    public static String generateDefaultParamsForUrl(Context context) {
        final StringBuilder encodedParams = new StringBuilder();
        String paramsEncoding = getParamsEncoding();
        Map<String, String> params = generateDefaultParams(context);
        // userId is added after the defaults, so it comes last in the string; a logged-out user
        // gets no userId pair.
        if(UserInfoUtil.isUserLogined()){
            params.put("userId", UserInfoUtil.getUserId());
        }
        try {
            for (Entry<String, String> entry : params.entrySet()) {
                // Null values are skipped, and every kept pair ends with '&', so the result looks
                // like "appId=6&clientVer=12&...&" with a trailing separator.
                if (entry.getValue() != null) {
                    encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                    encodedParams.append('=');
                    encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                    encodedParams.append('&');
                }
            }
            return encodedParams.toString();
        } catch (UnsupportedEncodingException uee) {
            // The checked encoding exception is rethrown unchecked, so callers never have to
            // handle it.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    /**
     * 生成默认参数
     */
    private static LinkedHashMap<String, String> generateDefaultParams(Context context) {
        // LinkedHashMap keeps insertion order, which fixes the order of pairs in the URL string;
        // signing sorts by key on its own.
        LinkedHashMap<String, String> defautlParams = new LinkedHashMap<String, String>();
        defautlParams.put("appId", "" + YiniuAppUtil.getAppId());
        defautlParams.put("clientVer", "" + FreeHandAppUtil.getVersionCode(context));
        defautlParams.put("imei", FreeHandSystemUtil.getIMEI(context));
        defautlParams.put("uuid", KdpApplication.getInstance().getSafeUUid());
        defautlParams.put("macAddr", FreeHandSystemUtil.getWlanMacAddress(context));
        defautlParams.put("model", FreeHandSystemUtil.getPhoneModel());
        defautlParams.put("osVer", FreeHandSystemUtil.getOSVersion());
        defautlParams.put("chanId", YiniuAppUtil.getChannelID(context));
        defautlParams.put("operator", "" + YiniuSystemUtil.getOperatorsType(context));
        defautlParams.put("nettype", "" + YiniuSystemUtil.getNetWorkType(context));

        // 添加定位相关信息
        defautlParams.put("cityId",
                CommunityUtil.getCurrentCityId());

        defautlParams.put("cityName",
                CommunityUtil.getCurrentCityName());

        return defautlParams;
    }

    /**
     * 给参数增加签名
     *
     */
    public static LinkedHashMap<String, String> addSignForHttpParams(Context context,
                                                                     LinkedHashMap<String, String> params) {
        LinkedHashMap<String, String> result = new LinkedHashMap<String, String>();
        // Null or empty input returns an empty map with no sign.
        if (params != null && params.size() > 0) {
            //添加普通参数
            result.putAll(FreeHandMapUtil.removeValueEmptyParams(params));
            //添加sign
            result.put("sign", caculateSignParam((LinkedHashMap<String, String>) result.clone()));
        }
        return result;
    }


    /**
     * 根据请求参数生成sign字段，生成过程根据yiniu的规则生成
     *
     * @param params
     * @return
     */
    private static String caculateSignParam(LinkedHashMap<String, String> params) {
        String sign = "";
        params.put("pKey", pKey);
        params.put("secretKey", secretKey);
        List<Entry<String, String>> hashMapEntryList = new ArrayList<Entry<String, String>>(params.entrySet());
        // String.compareTo orders keys by UTF-16 code unit, so uppercase letters sort before
        // lowercase and "appId" comes before "chanId".
        Collections.sort(hashMapEntryList, new Comparator<Entry<String, String>>() {
            @Override
            public int compare(Entry<String, String> firstMapEntry,
                               Entry<String, String> secondMapEntry) {
                return firstMapEntry.getKey().compareTo(secondMapEntry.getKey());
            }
        });
        String query = "";
        for (int i = 0; i < hashMapEntryList.size(); i++) {
            // Each entry's toString gives "key=value", so before filtering the text reads like
            // "appId=6&chanId=0&...&secretKey=...".
            query += String.valueOf(hashMapEntryList.get(i));
            if (i < hashMapEntryList.size() - 1) {
                query += "&";
            }
        }
        try {
            // If hashing throws, the exception is printed and the empty sign is returned.
            sign = FreeHandSHAUtil.shaEncode(urlencodeForSign(query));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * java实现URLencoder
     *
     * @param str
     * @return
     * @throws UnsupportedEncodingException
     */
    public static String urlencodeForSign(String str) throws UnsupportedEncodingException {
        String newString = "";
        char c;
        int i = 0;
        // Only ASCII letters, digits and the characters . - * _ are kept, and a space becomes '+';
        // everything else, including '=', '&' and non-ASCII text, is dropped rather than
        // percent-encoded, so "a=1&b=x y" becomes "a1bx+y".
        while (i < str.length()) {
            c = str.charAt(i);
            if (c == ' ') {
                newString += "+";
            } else if (" .-*_".indexOf(c) != -1
                    || c >= 'a' && c <= 'z'
                    || c >= 'A'
                    && c <= 'Z'
                    || c >= '0'
                    && c <= '9') {
                newString += c;
            }
            i++;
        }
        return newString;
    }

    private static String getParamsEncoding() {
        return DEFAULT_PARAMS_ENCODING;
    }

    /**
     * Returns the same pKey that caculateSignParam mixes into the signature.
     */
    public static String getPKey(){
        return pKey;
    }
}
