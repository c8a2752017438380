package com.evrozo.framework.core.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evrozo.framework.core.Application;

import java.util.UUID;

/**
 * 系统与设备信息工具类
 */
public class FreeHandSystemUtil {

	/**
	 * A UUID derived from ANDROID_ID, so it stays the same for the device; random if there is none.
	 */
	public static String getSafeUUID(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// ANDROID_ID can be null or empty on some devices.
		if (TextUtils.isEmpty(androidId)) {
			return UUID.randomUUID().toString();
		}
		// nameUUIDFromBytes gives a type 3 UUID, the same on every call for the same id.
		return UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
	}

	/**
	 * Compares with the thread recorded by Application.onCreate, or the main looper's thread
	 * before that.
	 */
	public static boolean isRunInUiThread() {
		Thread uiThread = Application.getUIThread();
		if (uiThread == null) {
			// For ordinary apps the main looper's thread is the UI thread.
			uiThread = Looper.getMainLooper().getThread();
		}
		return Thread.currentThread() == uiThread;
	}

	/**
	 * Null when the device id can't be read (newer platforms deny it to ordinary apps).
	 */
	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getWlanMacAddress(Context context) {
		// The application context keeps WifiManager from holding an activity.
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm.getConnectionInfo();
		return info != null ? info.getMacAddress() : null;
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	public static int getSDKInt() {
		return Build.VERSION.SDK_INT;
	}
}
