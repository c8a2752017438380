/*
 * One shared Banner observer, created on the first getInstance call and reused after that.
 */
package com.quabelor.app.scheme;

import com.quabelor.app.common.entity.Banner;

public class SchemeObserver extends OnSchemeObserver<Banner> {
	private static SchemeObserver schemeObserver = null;

    /**
     * Private, so getInstance is the only way to obtain it.
     */
    private SchemeObserver() {

    }

    public static SchemeObserver getInstance() {
        if (schemeObserver == null) {
            schemeObserver = new SchemeObserver();
        }
        return schemeObserver;
    }
}
