/*
 * Posts each toast through one static Handler, so callers on any thread can request one, and the
 * Runnable builds the toast when it runs. There are two styles: the animated YiniuAnimToast, used
 * by shortToast, longToast and toast, and the plain YiniuToast, used by normalToast;
 * makeToastInner picks one by type. checkIfNeedShowNoNetworkToast adds a network check on top.
 */
package com.quabelor.app.common.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.evrozo.framework.core.util.FreeHandNetWorkUtil;
import com.quabelor.app.KdpApplication;
import com.quabelor.app.R;
import com.quabelor.app.widget.toast.IToast;
import com.quabelor.app.widget.toast.YiniuAnimToast;
import com.quabelor.app.widget.toast.YiniuToast;

public class ToastUtil {

	private static final int Toast_Type_Normal = 1;
	private static final int Toast_Type_Anim = 2;
	
	/**
	 * Created when the class is initialized, so it is bound to the Looper of the thread that first
	 * uses ToastUtil.
	 */
	private static Handler toastHandler = new Handler();
	
	
	/**
	 * Public and not final, so any caller can change the display time of every later animated
	 * toast.
	 */
	public static int Default_Duration = 1000;
	
	public static void shortToast(final String msg) {
		// Null or empty messages are dropped here; the normalToast and toast string variants have
		// no such check.
		if(!TextUtils.isEmpty(msg)){
			toastHandler.post(new Runnable() {
				
				@Override
				public void run() {
					makeToastInner(KdpApplication.getInstance(),Toast_Type_Anim, 
							msg, Toast.LENGTH_SHORT).show();
					
				}
			});
		}
		
	}
	
	public static void shortToast(int resId) {
		// The string is resolved before posting, so an empty resource string is dropped by the
		// check in shortToast(String).
		shortToast(KdpApplication.getInstance().getString(resId));
	}
	
	public static void longToast(final String msg) {
		if(!TextUtils.isEmpty(msg)){
			toastHandler.post(new Runnable() {
				
				@Override
				public void run() {
					makeToastInner(KdpApplication.getInstance(),Toast_Type_Anim, 
							msg, Toast.LENGTH_LONG).show();
					
				}
			});
		}
	}
	
	public static void longToast(final int resId) {
		toastHandler.post(new Runnable() {
			@Override
			public void run() {
				// The resource string is resolved inside the Runnable when it runs, not when
				// longToast is called.
				makeToastInner(KdpApplication.getInstance(), Toast_Type_Anim, 
						KdpApplication.getInstance().getString(resId), Toast.LENGTH_LONG).show();
			}
		});
	}
	
	/**
	 * "点击动画"的Toast 时长为Default_Duration 
	 * @param resId 显示的Toast信息
	 * */
	public static void toast(int resId){
		animToast(resId);
	}
	
	/**
	 * "点击动画"的Toast 时长为Default_Duration 
	 * @param msg 显示的Toast信息
	 * */
	public static void toast(final String msg){
		animToast(msg);
	}
	
	/**
	 * 普通Toast样式短Toast
	 **/
	public static void normalToast(final int resId){
		toastHandler.post(new Runnable() {
			@Override
			public void run() {
				makeToastInner(KdpApplication.getInstance(), Toast_Type_Normal, 
						KdpApplication.getInstance().getString(resId), Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	
	/**
	 * 普通Toast样式短Toast
	 **/
	public static void normalToast(final String msg){
		toastHandler.post(new Runnable() {
			@Override
			public void run() {
				makeToastInner(KdpApplication.getInstance(), Toast_Type_Normal, 
						msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * "点击动画"的Toast 时长为Default_Duration，通过主线程Handler显示
	 * @param resId 显示的Toast信息
	 * */
	private static void animToast(final int resId){
		toastHandler.post(new Runnable() {
			@Override
			public void run() {
				makeToastInner(KdpApplication.getInstance(), Toast_Type_Anim, 
						KdpApplication.getInstance().getString(resId), Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * "点击动画"的Toast 时长为Default_Duration，通过主线程Handler显示
	 * @param msg 显示的Toast信息
	 * */
	private static void animToast(final String msg){
		toastHandler.post(new Runnable() {
			@Override
			public void run() {
				makeToastInner(KdpApplication.getInstance(), Toast_Type_Anim, 
						msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	

	/**
	 * 创建Toast
	 * @param type Toast的类型
	 * @param message Toast的消息
	 * @param duration 显示时长
	 * */
	private static IToast makeToastInner(Context context,
			int type,String message,int duration) {
		// For the animated type the duration argument is not passed on and Default_Duration is
		// used, so short and long animated toasts last the same time.
		return type == Toast_Type_Anim ? YiniuAnimToast.makeToast(context, message,Default_Duration):
			YiniuToast.makeToast(context, message, duration);
	}
	
	
	public static boolean checkIfNeedShowNoNetworkToast(){
		boolean isNoNet = false;
		// Returns true and shows a long toast when no network is available; otherwise returns
		// false and shows nothing.
		if (!FreeHandNetWorkUtil.isNetworkAvailable(KdpApplication.getInstance())) {
			longToast(KdpApplication.getInstance().getString(R.string.no_network_toast));
			isNoNet = true;
		}
		return isNoNet;
	}
}
