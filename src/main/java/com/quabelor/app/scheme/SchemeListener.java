/*
 * Callback base class with an empty onScheme, so subclasses override only what they need.
 */
package com.quabelor.app.scheme;

public class SchemeListener<T> {

    public void onScheme(T banner) {
	
	}

}
