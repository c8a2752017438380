/*
 * Turns a deep-link URI into Banner data by splitting its query into name/value pairs, serializing
 * them as JSON and passing that to the main-activity launch. buildBanner is a separate route that
 * fills a Banner object through reflection from the same kind of map.
 */
package com.quabelor.app.scheme;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.evrozo.framework.core.util.GsonUtil;
import com.quabelor.app.common.entity.Banner;
import com.quabelor.app.common.entity.FromType;
import com.quabelor.app.common.util.TransactUtil;

import java.lang.reflect.Field;
import java.util.HashMap;

public class SchemeUtil {
    /**
     * Parses the URI query as "&&"-separated name=value pairs, builds Banner JSON from them and
     * hands it to the main screen; any exception is swallowed.
     */
    public static void setSchemeData(Context context, Uri data) {
        try {
            // Uri.getQuery returns the decoded query text after "?", or null when there is none,
            // and isEmpty covers both cases.
            String querystr = data.getQuery();
            if (!TextUtils.isEmpty(querystr)) {
                // Pairs are separated by "&&", so "id=7&&type=web" yields {id=7, type=web}; a
                // single "&" is not a separator and stays inside a value.
                HashMap<String, String> queryParams = decomposeString2HashMap(querystr, "&&", "=");
                String bjson = buildBannerJson(queryParams);
                // buildBannerJson returns "" for a null or empty map, so a query with no valid
                // pairs launches nothing.
                if (!TextUtils.isEmpty(bjson)) {
                    TransactUtil.startMainActivityExternal(context, FromType.From_Type_Scheme_Banner, bjson);
                }
            }

        } catch (Exception ex) {

        }
    }

    public static Banner buildBanner(HashMap<String, String> hm) {
        Banner banner = null;
        // An empty map gives null rather than an empty Banner.
        if (hm.size() > 0) {
            banner = new Banner();
            try {
                // getFields returns public fields only, inherited ones included; a field gets a
                // value only when its name is a map key, the value is non-empty and the field's
                // type is String, and all other fields keep their defaults.
                Field[] dfields = Banner.class.getFields();
                for (int i = 0; i < dfields.length; i++) {
                    Field fd = dfields[i];
                    if (fd != null && !TextUtils.isEmpty(fd.getName())) {

                        String value = hm.get(fd.getName());
                        if (!TextUtils.isEmpty(value)) {
                            if (fd.getType() == String.class) {
                                fd.set(banner, value);
                            }

                        }
                    }
                }

            } catch (Exception ex) {

            }

        }
        return banner;
    }

    public static String buildBannerJson(HashMap<String, String> hm) {
        String bannerjson = "";
        if (hm != null && hm.size() > 0) {
            // The raw map is serialized directly, so the JSON keys are the query names as
            // received, e.g. {"id":"7","type":"web"}.
            bannerjson = GsonUtil.toJson(hm);
        }
        return bannerjson;
    }

    /**
     * 给定一个字符串，将给定字符串按照给定的分割符切成键值对，，存入HashMap<>,以给定的对应符进行切割
     * 注意字符数据必须符合要求
     * 如：name=value&&name1=value1 以&&分割 以=进行键值对划分
     * @param s               给定字符串
     * @param splitCharacter  分割符
     * @param indexOfStr      分键值对的分割符
     * @return 键值对，参数无效或出错时为 null
     */
    public static HashMap<String, String> decomposeString2HashMap(String s, String splitCharacter, String indexOfStr) {
        HashMap<String, String> map = null;

        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(splitCharacter) && !TextUtils.isEmpty(indexOfStr)) {
            try {
                // split takes a regular expression; "&&" has no special characters, so it splits
                // literally, and trailing empty pieces are dropped.
                String[] querys = s.split(splitCharacter);
                if (querys != null && querys.length > 0) {
                    map = new HashMap<String, String>();
                    for (int i = 0; i < querys.length; i++) {
                        String query = querys[i];
                        if (!TextUtils.isEmpty(query)) {
                            String name = null;
                            String value = null;
                            int index = -1;
                            index = query.indexOf(indexOfStr);
                            // index > 0 requires a non-empty name, so "=x" (index 0) and "flag"
                            // (index -1) are skipped. Only the first separator splits, so "u=a=b"
                            // gives name "u" and value "a=b".
                            if (index > 0) {
                                name = query.substring(0, index);
                                value = query.substring(index + 1);
                                // A repeated name overwrites the earlier value.
                                map.put(name, value);
                            }

                        }

                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                map = null;
            }

        }
        return map;
    }

}
