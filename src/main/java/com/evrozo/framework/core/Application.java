/*
 * Base application class that, once onCreate has run, publishes the running instance and the
 * thread that ran onCreate through static getters, and caches a device UUID obtained from
 * FreeHandSystemUtil.
 */
package com.evrozo.framework.core;

import android.app.Instrumentation;
import android.content.Context;
import android.text.TextUtils;

import com.evrozo.framework.core.util.FreeHandSystemUtil;

/**
 * FreeHandAndroid自定义全局Application父类
 * 
 *
 */
public abstract class Application extends android.app.Application
{

	/**
	 * 静态Application变量
	 */
	private static Application instance;

	public Application()
	{
		super();
	}

	/**
	 * 构造器使用Context
	 * 
	 * @param context
	 */
	public Application(Context context)
	{
		this();
		// Attaches the given context directly, so an instance built outside the framework already
		// has a base context.
		attachBaseContext(context);
	}

	/**
	 * 构造器使用Instrumentation
	 * 
	 * @param instrumentation
	 */
	public Application(Instrumentation instrumentation)
	{
		this();
		attachBaseContext(instrumentation.getTargetContext());
	}

	/**
	 * 获取自定义全局Application
	 * 
	 * @return Application
	 */
	public static Application getInstance()
	{
		return instance;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Until onCreate runs, getInstance returns null.
		instance = this;
		safeUUid = FreeHandSystemUtil.getSafeUUID(this);
		mUIThread = Thread.currentThread();
	}

	private String safeUUid = null;

	/**
	 * 获取UUID
	 * 
	 * @return UUID
	 */
	public String getSafeUUid()
	{
		// Recomputes when the cached value is null or empty, so a later call retries a lookup that
		// came back empty in onCreate.
		if (TextUtils.isEmpty(safeUUid))
			safeUUid = FreeHandSystemUtil.getSafeUUID(this);
		return safeUUid;
	}


	private static Thread mUIThread;
	
	public static Thread getUIThread() {
		return mUIThread;
	}
}
