/*
 * Keeps a permission name string in one constant so other code can refer to it.
 */
package com.evrozo.framework.core.parent;

public class Permission {
	public static final String brocast = "com.evrozo.permission.broadcast";
}
