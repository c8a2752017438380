/*
 * Adds shared delegates to a view piece. The DelegateManager is built only when ViewPieceBase
 * reports a created or bound view through onViewCreatedInner or onViewBindedInner. Each of those
 * runs initProtocol, builds a fresh manager and enables the event bus, work looper and handler
 * delegates, with this piece as handler callback. The owner must call the doOn lifecycle methods
 * itself, and they do nothing until a view exists.
 */
package com.evrozo.framework.core.parent.piece;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.evrozo.framework.core.parent.IFreeHandInitialize;
import com.evrozo.framework.core.parent.delegate.DelegateManager;
import com.evrozo.framework.core.parent.delegate.eventbus.IEventBusDelegate;
import com.evrozo.framework.core.parent.delegate.handler.Handler;
import com.evrozo.framework.core.parent.delegate.handler.HandlerDelegate;
import com.evrozo.framework.core.parent.delegate.handler.IHandlerDelegateExternal;
import com.squareup.otto.Bus;

abstract class DelegateViewPiece extends ViewPieceBase implements IEventBusDelegate, IHandlerDelegateExternal, HandlerDelegate.HandlerDelegateCallBack, IFreeHandInitialize {

    /**
     * Stays null until createView or bindView runs, so the bus and handler getters below need one
     * of those first.
     */
    private DelegateManager mDelegateManager;

    public DelegateViewPiece(Activity activity) {
        super(activity);
    }

    private void enableEventBusDelegate() {
        mDelegateManager.enableEventBusDelegate();
    }

    private void enableWorkLooperDelegate() {
        mDelegateManager.enableWorkLooperDelegate();
    }

    protected void enableInjectDelegate(View createdView) {
        mDelegateManager.enableInjectDelegate();
        // Needs mDelegateManager, so it is valid only after an inner hook has built it; callers
        // pass the created or bound view.
        mDelegateManager.injectView(this, createdView);
    }

    private void enableHandlerDelegate() {
        mDelegateManager.enableHandlerDelegate();
        mDelegateManager.setHandlerDelegateCallBack(this);
    }


    @Override
    void onViewCreatedInner(View createdView) {
        initProtocol();
        mDelegateManager = new DelegateManager(this);
        enableEventBusDelegate();
        enableWorkLooperDelegate();
        enableHandlerDelegate();
    }

    @Override
    void onViewBindedInner(View createdView) {
        initProtocol();
        // Each create or bind replaces any earlier manager with a new one; doWhenDestory is not
        // run on the old one here.
        mDelegateManager = new DelegateManager(this);
        enableEventBusDelegate();
        enableWorkLooperDelegate();
        enableHandlerDelegate();
    }

    public void doOnResume() {
        if (null != mDelegateManager) {
            mDelegateManager.doWhenResume(this);
        }
    }

    public void doOnPause() {
        if (null != mDelegateManager) {
            mDelegateManager.doWhenPause(this);
        }
    }

    public void doOnDestroyView() {
        if (null != mDelegateManager) {
            mDelegateManager.doWhenDestory(this);
        }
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
