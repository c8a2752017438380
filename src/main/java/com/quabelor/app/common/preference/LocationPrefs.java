/*
 * Keeps a located-position string and two flags in its own kdp_location_preferences file: one for
 * whether the position has been used and one for whether it has been loaded. Two of its key names
 * repeat keys in DefaultPrefs, but the separate file keeps the values apart.
 */
package com.quabelor.app.common.preference;

import android.content.Context;

import com.evrozo.framework.core.preference.AbstractSharePreference;
import com.quabelor.app.KdpApplication;

final class LocationPrefs extends AbstractSharePreference {

	interface Keys {
		String locate_info = "locate_info";
		String is_locate_info_used = "is_locate_info_used";
		String locate_info_is_load = "locate_info_is_load";
	}

	/**
	 * Created eagerly when the class is initialized, using the application instance available at
	 * that moment.
	 */
	private static LocationPrefs instance = new LocationPrefs("kdp_location_preferences", KdpApplication.getInstance());

	LocationPrefs(String name, Context ctx) {
		super(name, ctx);
	}

	static synchronized LocationPrefs getInstance() {
		return instance;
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

    boolean LocateInfoIsLoad(){
        return getBoolean(Keys.locate_info_is_load);
    }

    void setLocateInfoIsLoad(boolean load){
        putBoolean(Keys.locate_info_is_load, load);
    }
}
