/*
 * Contract for injecting an object, optionally against a given view.
 */
package com.evrozo.framework.core.parent.delegate.inject;

/**
 * 注入代理
 */
public interface IInjectDelegate {


    public abstract void inject(Object activityObject);

    public abstract void injectView(Object activityObject, Object viewObject);

}
