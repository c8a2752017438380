/*
 * Keeps the user's current city and the list of cities as plain strings in their own preferences
 * file, through a lazily created singleton bound to the application context. Values are stored and
 * returned exactly as given, with no parsing.
 */
package com.quabelor.app.common.preference;

import android.content.Context;

import com.evrozo.framework.core.preference.AbstractSharePreference;
import com.quabelor.app.KdpApplication;

/**
 * CommunityPrefs <br>
 */
public class CommunityPrefs extends AbstractSharePreference {

    interface Keys {
        String key_user_city = "key_user_city";
        String key_cities = "key_cities";
    }

    private static CommunityPrefs instance;

    CommunityPrefs(String name, Context ctx) {
        super(name, ctx);
    }

    public static synchronized CommunityPrefs getInstance() {
        if (instance == null) {
            instance = new CommunityPrefs("community_preferences", KdpApplication.getInstance());
        }
        return instance;
    }

    /**
     * Any serialization of the city list is the caller's job; this method only stores the string.
     */
    public void setCities(String cities) {
        putString(Keys.key_cities, cities);
    }

    public String getCities() {
       return getString(Keys.key_cities);
    }

    public void setCurrentCity(String city) {
        putString(Keys.key_user_city, city);
    }

    public String getCurrentCity() {
        return getString(Keys.key_user_city);
    }

}
