/*
 * Starts the app's screens: MainActivity, either directly or by an external launch, the first
 * community screen when no city is chosen, and a WebCommunityServiceFragment for web pages and
 * banners. Web requests meet in startWebContentFragmentInner, which fills a Bundle with title and
 * url, appends banner query parameters for company hosts and starts the fragment from either a
 * YiniuFragment or an AbstractYiniuActivity.
 */
package com.quabelor.app.common.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quabelor.app.common.entity.Banner;
import com.quabelor.app.common.network.YiniuHost;
import com.quabelor.app.community.CommunityUtil;
import com.quabelor.app.community.FirstCommunityActivity;
import com.quabelor.app.parent.YiniuFragment;
import com.quabelor.app.parent.activity.AbstractYiniuActivity;
import com.quabelor.app.web.MainActivity;
import com.quabelor.app.web.WebCommunityServiceFragment;

public class TransactUtil {

	/**外部唤起MainActivity方法**/
	public static void startMainActivityExternal(Context context,int fromType,String extern_open_data){
		Intent externOpenIntent = new Intent(context, MainActivity.class);
		// NEW_TASK is required when the context is not an Activity, such as the application or a
		// receiver context.
		externOpenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		externOpenIntent.putExtra("extern_open_argument", extern_open_data);
		externOpenIntent.putExtra("key_from_type",fromType);
		context.startActivity(externOpenIntent);
	}
	
	/**启动MainActivity vs CommunityActivity*/
	public static void startMainActivityOrCommunityActivity(Context context){
		// When no city has been chosen yet, the user goes to FirstCommunityActivity instead of the
		// main screen.
		if(CommunityUtil.getCurrentCity() == null){
			Intent intent = new Intent(context,FirstCommunityActivity.class);
			context.startActivity(intent);
		}else{
			startMainActivity(context);
		}
	}
	
	/**启动MainActivity*/
	public static void startMainActivity(Context context){
		Intent intent = new Intent(context, MainActivity.class);
		context.startActivity(intent);
	}
	
	public static void startWebContentFragment(YiniuFragment from,String title,String url){
		startWebContentFragment(from, title, url, null);
	}
	
	public static void startWebContentFragment(AbstractYiniuActivity from,String title,String url){
		startWebContentFragment(from, title, url, null);
	}
	
	public static void startWebContentFragment(Object oject,String title,String url,Bundle incomeBundle){
		startWebContentFragmentInner(oject, title, url, incomeBundle,Banner.Type_Web_Url);
	}
	
	//webContentFragment类型，关联到某些字段
	private static void startWebContentFragmentInner(Object oject,String title,String url,Bundle incomeBundle,String bannerType){
		// A caller's Bundle is reused and changed in place, so its title and url keys may be
		// overwritten.
		Bundle bundle = incomeBundle == null ? new Bundle() : incomeBundle;
		if(!TextUtils.isEmpty(title)){
			bundle.putString("title",title);
		}
		if(!TextUtils.isEmpty(url)){
			//针对url的一些特殊处理
			//只有是公司内部的链接才加上参数
			boolean isInnerCompanyUrl = false;
			// A url counts as internal if it contains the company domain or the main url of any
			// host in YiniuHost.hostMap.
			if(url.contains(".company.example/")){
				isInnerCompanyUrl = true;
			}
			//针对特殊地址
			for(YiniuHost host:YiniuHost.hostMap.values()){
				if(url.contains(host.getMainUrl())){
					isInnerCompanyUrl = true;
				}
			}
			
			if(isInnerCompanyUrl){
				// Appends "&" to an existing query, e.g. "a?x=1" becomes "a?x=1&", and nothing after a
				// bare "?".
				url = url.contains("?") ? (url.endsWith("?") ? url : url + "&") : url + "?";
				//添加bannerId参数
				if(!TextUtils.isEmpty(bundle.getString("key_bannerId"))){
					url = url + "bannerId=" + bundle.getString("key_bannerId");
				}else{
					url = url + "bannerId=-1";
				}
				if(!TextUtils.isEmpty(bundle.getString("key_bannerSource"))){
					url = url + "&bannerSource="+bundle.getString("key_bannerSource");
				}
				bundle.putString("url",url);
			}else{
				bundle.putString("url",url);
			}
			
		}

		Class<? extends YiniuFragment> fragmentClass = WebCommunityServiceFragment.class;
		if(fragmentClass != null){
			// If oject is neither a YiniuFragment nor an AbstractYiniuActivity, nothing is
			// started.
			if(oject instanceof YiniuFragment){
				YiniuFragment from = (YiniuFragment)oject; 
				from.startFragment(fragmentClass, bundle, null);
			}else if(oject instanceof AbstractYiniuActivity){
				AbstractYiniuActivity from = (AbstractYiniuActivity)oject; 
				from.startFragment(null, fragmentClass, bundle,null);
			}
		}
	}
	
	
	public static void startFragmentForBanner(Object object,Banner banner){
		startFragmentForBannerInner(object,banner,null);
	}
	
	public static void startFragmentForBanner(Object object,Banner banner,Bundle incomeBundle){
		startFragmentForBannerInner(object,banner,incomeBundle);
	}
	
	public static void startFragmentForBannerInner(Object oject,Banner banner,Bundle incomeBundle){
		// banner is read only after this check, so it must be non-null for fragment or activity
		// callers.
		if(oject instanceof YiniuFragment 
				|| oject instanceof AbstractYiniuActivity){
			Bundle bundle = ((incomeBundle == null) ? new Bundle() : incomeBundle);
			// Only web url and community service banners open a page; other banner types do
			// nothing.
			if(Banner.Type_Web_Url.equals(banner.bannerType) || 
					Banner.Type_Web_Community_Service.equals(banner.bannerType)){
				
				String title = "", url = "";
				if(!TextUtils.isEmpty(banner.bannerName)){
					title = banner.bannerName;
				}
				if(!TextUtils.isEmpty(banner.extra)){
					url = banner.extra;
				}
				// Stored even when null; for internal urls the inner method then falls back to
				// bannerId=-1.
				bundle.putString("key_bannerId",banner.bannerId);
				bundle.putString("key_bannerSource", banner.bannerSource);
				startWebContentFragmentInner(oject,title,url,bundle,banner.bannerType);
			}
		}
	}
	
	
	
}
