/*
 * Status-only response with no payload; isSuccess needs both status 1 and errCode 0.
 */
package com.quabelor.app.common.response;

import java.io.Serializable;

public class SimpleResponse implements Serializable {

	private static final long serialVersionUID = -5394226476860144632L;
	public int status;
	public int errCode;
	public String error;

	public boolean isSuccess() {
		return status == 1 && errCode == 0;
	}
}
