/*
 * Static facade over the LocationPrefs singleton: a LocateInfo is stored as one JSON string and
 * rebuilt from it, and two boolean flags are read and written directly.
 */
package com.quabelor.app.common.preference;

import android.text.TextUtils;

import com.evrozo.framework.core.util.GsonUtil;
import com.quabelor.app.common.entity.LocateInfo;

public class LocationPrefsUtil {

	public static boolean isLocateInfoUsed(){
		return LocationPrefs.getInstance().isLocateInfoUsed();
	}
	public static void setLocateInfoUsed(boolean isUsed){
		LocationPrefs.getInstance().setLocateInfoUsed(isUsed);
	}
	
	public static void setLocateInfo(LocateInfo locateInfo){
		// A null argument is ignored, so any earlier stored value stays in place.
		if(locateInfo != null){
			String locateInfoStr = GsonUtil.toJson(locateInfo, LocateInfo.class);
			LocationPrefs.getInstance().setLocateInfo(locateInfoStr);
		}
	}
	
	public static LocateInfo getLocateInfo(){
		// Starts from an empty LocateInfo, so when nothing is stored callers get a default object
		// rather than null.
		LocateInfo locateInfo = new LocateInfo();
		String jsonStr = LocationPrefs.getInstance().getLocateInfo();
		if(!TextUtils.isEmpty(jsonStr)){
			locateInfo = GsonUtil.fromJson(jsonStr, LocateInfo.class);
		}		
		return locateInfo;
	}
	
	public static boolean isLocateInfoisLoaded(){
		return LocationPrefs.getInstance().LocateInfoIsLoad();
	}
	
	public static void setLocateInfoisLoaded(boolean islocated){
		LocationPrefs.getInstance().setLocateInfoIsLoad(islocated);
	}
}
