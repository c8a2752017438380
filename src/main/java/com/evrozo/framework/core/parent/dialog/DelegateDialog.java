/*
 * Base dialog that wires shared delegates into every instance. Each constructor first turns off
 * cancel-on-touch-outside and then runs initWhenCreate. That method calls initProtocol, builds the
 * DelegateManager and enables the event bus, work looper and handler delegates in that order,
 * registering this dialog as the handler callback. The public getters forward to that manager.
 * Injection is opt-in through enableInjectDelegate.
 */
package com.evrozo.framework.core.parent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import com.evrozo.framework.core.parent.IFreeHandInitialize;
import com.evrozo.framework.core.parent.delegate.DelegateManager;
import com.evrozo.framework.core.parent.delegate.eventbus.IEventBusDelegate;
import com.evrozo.framework.core.parent.delegate.handler.Handler;
import com.evrozo.framework.core.parent.delegate.handler.HandlerDelegate;
import com.evrozo.framework.core.parent.delegate.handler.IHandlerDelegateExternal;
import com.squareup.otto.Bus;

abstract class DelegateDialog extends Dialog implements IEventBusDelegate,
        IHandlerDelegateExternal, HandlerDelegate.HandlerDelegateCallBack, IFreeHandInitialize {

    private DelegateManager mDelegateManager;

    /**
     * Runs from the constructor, so an initProtocol override executes before subclass field
     * initializers and before mDelegateManager exists, and must not rely on either.
     */
    protected void initWhenCreate() {
        initProtocol();
        mDelegateManager = new DelegateManager(this);
        enableEventBusDelegate();
        enableWorkLooperDelegate();
        enableHandlerDelegate();
    }

    public DelegateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setCanceledOnTouchOutside(false);
        initWhenCreate();
    }

    public DelegateDialog(Context context, int theme) {
        super(context, theme);
        setCanceledOnTouchOutside(false);
        initWhenCreate();
    }

    public DelegateDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        initWhenCreate();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after super.setContentView so the newly inflated layout is in place when injectView
        // is called; the view argument is null.
        mDelegateManager.injectView(this, null);
    }

    private void enableEventBusDelegate() {
        mDelegateManager.enableEventBusDelegate();
    }

    private void enableWorkLooperDelegate() {
        mDelegateManager.enableWorkLooperDelegate();
    }

    protected void enableInjectDelegate() {
        mDelegateManager.enableInjectDelegate();
        mDelegateManager.inject(this);
    }

    private void enableHandlerDelegate() {
        mDelegateManager.enableHandlerDelegate();
        mDelegateManager.setHandlerDelegateCallBack(this);
    }

    @Override
    public Bus getEventBus() {
        return mDelegateManager.getEventBus();
    }

    @Override
    public Handler getUIThreadHandler() {
        return mDelegateManager.getUIThreadHandler();
    }

    @Override
    public Handler getWorkThreadHandler() {
        // Passes the runtime subclass, not DelegateDialog, as the key for getWorkLooper, and asks
        // the manager for a handler on that looper on each call.
        return mDelegateManager.getWorkThreadHandler(mDelegateManager.getWorkLooper(this.getClass()));
    }

    @Override
    public void handleUIThreadMessage(Message msg) {
    }

    @Override
    public void handleWorkThreadMessage(Message msg) {
    }

    @Override
    public void initProtocol() {
    }

}
