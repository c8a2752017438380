/*
 * Holds the city data shared by the community screens: a static in-memory list of open cities, and
 * the chosen city, kept as JSON in CommunityPrefs and parsed again on each read.
 * converPinyinOpenCityList normalizes each city's pinyin fields and first letter, so lists can be
 * indexed by letter. The fragment runs it on its work thread, and setOpenCityListWithConverPinyin
 * runs it on a new thread and stores the result in the cache.
 */
package com.quabelor.app.community;

import android.text.TextUtils;

import com.evrozo.framework.core.util.FreeHandListUtil;
import com.evrozo.framework.core.util.GsonUtil;
import com.quabelor.app.common.entity.City;
import com.quabelor.app.common.preference.CommunityPrefs;

import java.util.ArrayList;

public class CommunityUtil {
	private final static String Default_City_Name = "广州";
	private final static String Default_City_Id = "76";
	private final static String Default_Province_Name = "广东";
	private final static String Default_Province_Id = "6";
	/**
	 * Shared cache read by getOpenCityList; it is null until a list is set, and setOpenCityList
	 * leaves it unchanged for a null argument.
	 */
	private static ArrayList<City> currentCityList = null;
	
	
	public static ArrayList<City> getOpenCityList() {
		return currentCityList;
	}
	
	public static void setOpenCityList(ArrayList<City> list) {
		if(list != null) {
			currentCityList = list;
		}
	}
	
	/**
	 * 保存当前城市数据（社区）
	 */
	public static void saveCurrentCityData(City city) {
		if (city != null) {
			setCurrentCity(city);
		}
	}
	
	/**
	 * 保存当前城市数据（社区）
	 */
	public static void saveCurrentCityData(String cityStr) {
			if(!TextUtils.isEmpty(cityStr))
			CommunityPrefs.getInstance().setCurrentCity(cityStr);
	}
	
	private static void setCurrentCity(City city) {
		if(city != null) {
			String jsonStr = GsonUtil.toJson(city,City.class);
			CommunityPrefs.getInstance().setCurrentCity(jsonStr);
		}
	}
	
	/**
	 * Both getters return an empty string when no city is saved.
	 */
	public static String getCurrentCityId() {
		City city = getCurrentCity();
		return city != null ? city.getCityId() : "";
	}
	
	public static String getCurrentCityName() {
		City city = getCurrentCity();
		return city != null ? city.getCityName() : "";
	}
	
	public static City getCurrentCity() {
		City city = null;
		String jsonStr = CommunityPrefs.getInstance().getCurrentCity();
		if(!TextUtils.isEmpty(jsonStr)) {
			city = GsonUtil.fromJson(jsonStr, City.class);
		}
		return city;
	}
	
	/**
	 * Mutates the cities in place and returns the same list, or null for a null or empty list.
	 * Pinyin fields lose their whitespace and are uppercased. A missing first letter is taken from
	 * pinyin, then from simple pinyin, or else set to "#"; for example, pinyin "nan jing" becomes
	 * "NANJING" with first letter "N".
	 */
	public static ArrayList<City> converPinyinOpenCityList (ArrayList<City> list) {	
		if(!FreeHandListUtil.isEmpty(list)) {
			PinyinUtil.convertNameToPinyin(list);
			for(City city : list) {
				if(city != null) {
					city.fullPinyin = CommunityUtil.trimAllSpaceWithUpperCase(city.fullPinyin);
					city.simplePinyin = CommunityUtil.trimAllSpaceWithUpperCase(city.simplePinyin);
					city.pinyin = CommunityUtil.trimAllSpaceWithUpperCase(city.pinyin);
					if(!TextUtils.isEmpty(city.firstLetter)) {
						city.firstLetter = CommunityUtil.trimAllSpaceWithUpperCase(city.firstLetter);
					} else if(!TextUtils.isEmpty(city.pinyin)) {
						city.firstLetter = String.valueOf(city.pinyin.charAt(0));
					} else if(!TextUtils.isEmpty(city.simplePinyin)) {
						city.firstLetter = String.valueOf(city.simplePinyin.charAt(0));
					} else {
						city.firstLetter =  "#";
					}
				}
			}
		} else {
			list = null;
		}
		return list;
	}
	
	public static String trimAllSpaceWithUpperCase(String strkey) {
		// "\\s*" matches every run of whitespace, so all spaces are removed; null or empty input
		// yields "".
		return !TextUtils.isEmpty(strkey) ? strkey.replaceAll("\\s*", "").toUpperCase() : "";
	}
	
	/**
	 * 异步设置城市列表信息数据，并转化拼音(生成检索key排序)到currentCityList
	 */
	public static void setOpenCityListWithConverPinyin(final ArrayList<City> list) {
		// Nothing signals completion, so getOpenCityList may return the previous value until the
		// thread finishes; an empty list leaves the cache unchanged.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				if(!FreeHandListUtil.isEmpty(list)) {
					currentCityList = converPinyinOpenCityList(list);
				}
			}
		}).start();
	}
}
