/*
 * Checked exception carrying only a message; it adds no fields or behaviour.
 */
package com.evrozo.framework.core.parent.exception;

public class InjectViewTypeNotSupportException extends Exception {
	public InjectViewTypeNotSupportException(String msg){
		super(msg);
	}
}
