/*
 * Specialises the protocol to string response bodies. Each body is turned into T by parserResponse
 * and handed to the success listener.
 */
package com.evrozo.framework.core.network.protocol;

import android.content.Context;

import com.android.volley.error.VolleyError;
import com.evrozo.framework.core.log.FreeHandLog;

public abstract class AbstractFreeHandStringProtocol<T> extends AbstractFreeHandProtocol<String, T> {

	public AbstractFreeHandStringProtocol(Context context) {
		super(context);
	}

	@Override
	public void onResponse(String response) {
		// Exceptions from parsing or from the listener are logged and reported to the error
		// listener.
		try {
			if (getOnSuccessListener() != null) {
				getOnSuccessListener().onSuccessResponse(parserResponse(response));
			}
		} catch (Exception e) {
			if (e != null && e.getMessage() != null) {
				FreeHandLog.e(e.getMessage());
			}
			onErrorResponse(new VolleyError(e));
		}
	}

	/**
	 * If this throws, the failure is reported to the error listener. The FreeHandError it gets has
	 * no network response, so its type is Type_Exception.
	 */
	protected abstract T parserResponse(String response);

}
