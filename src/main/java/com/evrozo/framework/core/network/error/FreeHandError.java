/*
 * Wraps a Volley error and sorts it into one of two kinds. An error that carries a server response
 * counts as a network error; one without a response counts as an exception.
 */
package com.evrozo.framework.core.network.error;

import com.android.volley.NetworkResponse;
import com.android.volley.error.VolleyError;

public class FreeHandError {

	public enum ErrorType {
		Type_Network_Error, Type_Exception
	};

	/**
	 * These ints equal the ordinal positions of the matching ErrorType values.
	 */
	public static final int Type_Network_Error = 0;
	public static final int Type_Exception = 1;

	private static final long serialVersionUID = 9062446503668591385L;
	private VolleyError error;
	private ErrorType errortype;
	public NetworkResponse networkResponse;

	public FreeHandError(VolleyError error) {
		super();
		this.error = error;
		init(error);
	}

	private void init(VolleyError error) {
		// The error must be non-null, because its response field is read here without a check.
		networkResponse = error.networkResponse;
		if (error.networkResponse == null) {
			errortype = ErrorType.Type_Exception;
		} else {
			errortype = ErrorType.Type_Network_Error;
		}
		
	}

	public ErrorType getErrorType() {
		return errortype;
	}

	public Exception getException() {
		return error;
	}
	
	/**
	 * The server's answer to a failed request, null when none came back.
	 */
	public NetworkResponse getNetworkResponse(){
		return networkResponse;
	}

}
