/*
 * Public subclass that exposes the package's selectable adapter for item types implementing
 * ISelectableItem; it only forwards the context to the parent constructor.
 */
package com.evrozo.framework.core.parent.adapter.baseadapter;

import android.content.Context;

import com.evrozo.framework.core.parent.adapter.baseadapter.select.ISelectableItem;

/**
 * 对外公开的可选行适配器
 * 
 * @param <T>
 */
public abstract class FreeHandSelectableAdapter<T extends ISelectableItem> extends
		AbstractSafeSelectableAdapter<T> {

	public FreeHandSelectableAdapter(Context ctx) {
		super(ctx);
	}

}
