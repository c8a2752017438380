/*
 * Adds nothing but a constructor that forwards the context, so classes in other packages can
 * extend the expandable list adapter.
 */
package com.evrozo.framework.core.parent.adapter.expandlistadapter;

import android.content.Context;

/**
 * 对外公开的扩展列表适配器父类（AbstractSafeExpandListAdapter 为包内可见）
 */
public abstract class FreeHandExpandListAdapter<T1, T2> extends AbstractSafeExpandListAdapter<T1, T2> {

	public FreeHandExpandListAdapter(Context ctx) {
		super(ctx);
	}

}
