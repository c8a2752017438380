/*
 * Base for typed preference stores: the constructor opens the named SharedPreferences once, and
 * subclasses read and write through the protected string, boolean and int helpers. Each write uses
 * its own editor and commit, so it is saved synchronously before the call returns. Reads without a
 * default fall back to null, false or 0.
 */
package com.evrozo.framework.core.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences父类：每个名字对应一个私有的preferences文件，子类提供具体的存取方法
 */
public abstract class AbstractSharePreference {

	private SharedPreferences mPrefs;

	public AbstractSharePreference(String fileName, Context context) {
		mPrefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	protected void putString(String key, String value) {
		mPrefs.edit().putString(key, value).commit();
	}

	/**
	 * Returns null when the key is missing.
	 */
	protected String getString(String key) {
		return mPrefs.getString(key, null);
	}

	protected String getString(String key, String defValue) {
		return mPrefs.getString(key, defValue);
	}

	protected void putBoolean(String key, boolean value) {
		mPrefs.edit().putBoolean(key, value).commit();
	}

	protected boolean getBoolean(String key) {
		return mPrefs.getBoolean(key, false);
	}

	protected boolean getBoolean(String key, boolean defValue) {
		return mPrefs.getBoolean(key, defValue);
	}

	protected void putInt(String key, int value) {
		mPrefs.edit().putInt(key, value).commit();
	}

	protected int getInt(String key) {
		return mPrefs.getInt(key, 0);
	}

	protected int getInt(String key, int defValue) {
		return mPrefs.getInt(key, defValue);
	}
}
