/*
 * Callback for failed requests. The tag passed in is the failing protocol's getId value.
 */
package com.evrozo.framework.core.network.listener;

import com.evrozo.framework.core.network.error.FreeHandError;

public interface OnErrorListener {
	
	public void onErrorResponse(int tag, FreeHandError error);
	
}
