/*
 * Callback that receives a request's result after it has been parsed into T.
 */
package com.evrozo.framework.core.network.listener;

public interface OnSuccessListener<T> {
	
	public void onSuccessResponse(T response);
	
}
