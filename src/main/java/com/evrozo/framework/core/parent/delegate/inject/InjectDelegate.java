/*
 * Implements the injection contract by passing each call straight to the static FacadeInjector
 * methods; it holds no state, so its release hook has nothing to free.
 */
package com.evrozo.framework.core.parent.delegate.inject;

import com.evrozo.framework.core.inject.FacadeInjector;
import com.evrozo.framework.core.parent.delegate.AbstractBaseDelegate;

public class InjectDelegate extends AbstractBaseDelegate implements
        IInjectDelegate {

    @Override
    protected void onRelease() {
    }

    @Override
    public void inject(Object activityObject) {
        FacadeInjector.inject(activityObject);
    }

    @Override
    public void injectView(Object object, Object viewObject) {
        FacadeInjector.injectView(object, viewObject);
    }

}
