/*
 * Contract for supplying a main-thread handler and a handler bound to a given worker looper.
 */
package com.evrozo.framework.core.parent.delegate.handler;

import android.os.Looper;

public interface IHandlerDelegate {

    public Handler getUIThreadHandler();

    public Handler getWorkThreadHandler(Looper workLooper);

}
