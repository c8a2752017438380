/*
 * Checked exception carrying only a message, with no cause or extra fields.
 */
package com.evrozo.framework.core.parent.exception;

public class DelegateCanNotUseException extends Exception {
	public DelegateCanNotUseException(String msg) {
		super(msg);
	}
}
