/*
 * Pairs a key with a date and a count for tracking launch-page showings.
 */
package com.quabelor.app.common.entity;

/**
 * 功能描述：控制App启动页的展示次数<br />
 *
 */
public class SplashBannerShowNumInfo {
	
	public String key;   // SplashBannerShowNumInfo的key值
	public String date;
	public int num;

}
