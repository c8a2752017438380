/*
 * Update-check response whose data bundles the offered version's details with helpers that turn
 * its string and float fields into decisions.
 */
package com.quabelor.app.common.response;

import android.content.Context;

import com.evrozo.framework.core.util.FreeHandAppUtil;

public class CheckUpdateResponse extends BaseResponse<CheckUpdateResponse.CheckUpdateResponseData> {

	private static final long serialVersionUID = -8953681485947180190L;

	public class CheckUpdateResponseData {
		public String downloadUrl;
        public String content;
        public int version;
        public String isForce;
        public long downloadFileSize;
        public String title;
        public String openTime;
        public String isTips;
        public float tipsTime;
        
        public final String YesTips="1";
        
		//是否强制更新
		public boolean isForceUpgrade(){
			// Only the exact string "1" means forced; null or any other value does not.
			return isForce != null && ("1".equals(isForce) || "1"==isForce);
		}
		
		//是否需要更新
		public boolean needUpgraade(Context ctx){
			// Compares the installed versionCode with the offered one, e.g. installed 12 and
			// version 13 gives true, while 13 and 13 gives false.
			int currentVersion = FreeHandAppUtil.getVersionCode(ctx);
			return currentVersion < version;
		}
		//是否显示提示
		public boolean isTipsUpgrade(){
			return isTips!= null && YesTips.equals(isTips);
		}
		//提醒时间
		public int getTipsTime(){
			// The cast truncates toward zero, so 2.7 becomes 2.
			return  (int) tipsTime;
		}
	}

}
