/*
 * Same handler contract, except the work handler takes no looper, so the implementer chooses it.
 */
package com.evrozo.framework.core.parent.delegate.handler;

public interface IHandlerDelegateExternal {

    public Handler getUIThreadHandler();

    public Handler getWorkThreadHandler();

}
