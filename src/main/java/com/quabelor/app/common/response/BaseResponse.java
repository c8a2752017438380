/*
 * Generic response envelope with status, error code, message and a payload of type T.
 */
package com.quabelor.app.common.response;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {

	private static final long serialVersionUID = -5394226476860144632L;
	public int status;
	public int errCode;
	public String error;
	public T data;

	public boolean isSuccess() {
		// Both status 1 and errCode 0 are required.
		return status == 1 && errCode == 0;
	}
}
