/*
 * Routes view injection to ButterKnife, picking the overload from the runtime types of its two
 * arguments.
 */
package com.evrozo.framework.core.inject;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import butterknife.ButterKnife;

import com.evrozo.framework.core.parent.exception.InjectViewTypeNotSupportException;

/**
 * 注入模块：对外的依赖注入类
 * 
 */
public final class FacadeInjector
{

	public static void init(Object rm)
	{
	}

	public static <T> T resolve(Class<T> cls)
	{
		return null;
	}

	public static void init(Object targets, Object rm)
	{
	}

	public static void inject(Object targets)
	{
	}

	public static void injectView(Object target1, Object target2)
	{
		// target1 is tested first, so when it is an Activity, Dialog or View it injects into
		// itself and target2 is ignored; only otherwise is target1 the holder and target2 the view
		// source.
		if (target1 instanceof Activity)
		{
			ButterKnife.inject((Activity) target1);
		}
		else if (target1 instanceof Dialog)
		{
			ButterKnife.inject((Dialog) target1);
		}
		else if (target1 instanceof View)
		{
			ButterKnife.inject((View) target1);
		}
		else if (target2 instanceof Activity)
		{
			ButterKnife.inject(target1, (Activity) target2);
		}
		else if (target2 instanceof Dialog)
		{
			ButterKnife.inject(target1, (Dialog) target2);
		}
		else if (target2 instanceof View)
		{
			ButterKnife.inject(target1, (View) target2);
		}
		else
		{
			try
			{
				// The exception is caught right away, so the caller never sees it; the method
				// prints the stack trace and returns normally.
				throw new InjectViewTypeNotSupportException("the injectView argunment target1 isUnknown Object,And target2 is not support,it must be Activity or Dialog or View");
			}
			catch (InjectViewTypeNotSupportException e)
			{
				e.printStackTrace();
			}
		}
	}
}
