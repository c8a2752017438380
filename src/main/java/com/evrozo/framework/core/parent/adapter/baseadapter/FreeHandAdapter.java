/*
 * Public entry to the package-private safe list adapter; it adds nothing but the constructor.
 */
package com.evrozo.framework.core.parent.adapter.baseadapter;

import android.content.Context;

/**
 * 对外公开的安全列表适配器
 * 
 * @param <T>
 */
public abstract class FreeHandAdapter<T> extends AbstractSafeAdapter<T> {

	public FreeHandAdapter(Context ctx) {
		super(ctx);
	}

}
