package com.quabelor.app.widget.handmark.pulltorefresh.internal;

import android.view.View;

/**
 * Gives access to the empty view methods of an AdapterView.
 */
public interface EmptyViewMethodAccessor { 
	/**
	 * Called by the layout itself to set the empty view without re-entering its own override.
	 */
	public void setEmptyViewInternal(View emptyView);

	@SuppressWarnings("deprecation")
	public void setEmptyView(View emptyView);
}
