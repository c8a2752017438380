/*
 * Describes one launch-screen banner: its display window, per-day show count and default show
 * duration, the local image path derived from its URL, and range checks on both counters against
 * fixed limits.
 */
package com.quabelor.app.common.entity;

import android.text.TextUtils;

import com.quabelor.app.common.constant.GlobalEnv;

/**
 * 功能描述：启动图的Banner实体类<br/>
 *
 */
public class SplashBanner extends Banner {

	private static final long serialVersionUID = -5953994210606779218L;

	private static final int Max_ShowNums = 10;      // App启动区域，当前最大展示次数限制
	private static final int Max_ShowTimes = 5;
	
	public long startTime;
	public long endTime;

	public int showTimes;		         // 控制默认展示时间
	public int showNums;                 // 控制当天展示次数
	public AdImg adImgs;
	
	public String getBannerImageSavePath(){
		String file = "";
		try{
			// Keeps only the text after the last slash, so a URL ending in /a/b.png yields the
			// splash folder plus b.png; a URL with no slash is kept whole, because lastIndexOf
			// returns -1 and the substring starts at 0.
			if(!TextUtils.isEmpty(this.getBannerImageUrl()))
				file = GlobalEnv.SPLASH_IMAGE_FOLDER + getBannerImageUrl().substring(getBannerImageUrl().lastIndexOf("/") + 1, getBannerImageUrl().length());
		}catch(Exception e){
			// 出错时返回空路径
		}
		
		return file;
	}

	public String getBannerImageUrl() {
		// A missing AdImg or a missing size field both give an empty string, never null.
		return (adImgs != null && adImgs.size7201280 != null) ? adImgs.size7201280 : "";
	}
	
	public class AdImg{
		public String size7201280;
	}
	
	public boolean isShowNumsLegal(){
		if (showNums < 1 || showNums > Max_ShowNums) {
			return false;
		}else{
			return true;
		}
	}
	
	public boolean isShowTimesLegal(){
		if (showTimes < 1 || showTimes > Max_ShowTimes) {
			return false;
		}else{
			return true;
		}
	}
	
}
