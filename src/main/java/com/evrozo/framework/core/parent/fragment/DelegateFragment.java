/*
 * Base support-library fragment that uses one DelegateManager, created with the fragment, across
 * its lifecycle. Once the view exists, onViewCreated runs initProtocol and initViewPiece and then
 * enables the event bus, work looper and handler delegates, with the fragment as handler callback.
 * onResume, onPause and onDestroyView forward to the manager after the framework's own callbacks.
 * Injection is left to subclasses.
 */
package com.evrozo.framework.core.parent.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrozo.framework.core.parent.IFreeHandInitialize;
import com.evrozo.framework.core.parent.delegate.DelegateManager;
import com.evrozo.framework.core.parent.delegate.eventbus.IEventBusDelegate;
import com.evrozo.framework.core.parent.delegate.handler.Handler;
import com.evrozo.framework.core.parent.delegate.handler.HandlerDelegate;
import com.evrozo.framework.core.parent.delegate.handler.IHandlerDelegateExternal;
import com.squareup.otto.Bus;

abstract class DelegateFragment extends Fragment implements
        IEventBusDelegate, IHandlerDelegateExternal, HandlerDelegate.HandlerDelegateCallBack,
        IFreeHandInitialize {

    protected void initViewPiece() {

    }

    /**
     * Created at construction, before any lifecycle callback, so the lifecycle forwards below
     * never see it null.
     */
    private DelegateManager mDelegateManager = new DelegateManager(this);

    private void enableEventBusDelegate() {
        mDelegateManager.enableEventBusDelegate();
    }

    private void enableWorkLooperDelegate() {
        mDelegateManager.enableWorkLooperDelegate();
    }

    protected void enableInjectDelegate() {
        mDelegateManager.enableInjectDelegate();
        // getView() is read at call time, so this must be called once the view exists, such as
        // from onViewCreated.
        mDelegateManager.injectView(this, this.getView());
    }

    private void enableHandlerDelegate() {
        mDelegateManager.enableHandlerDelegate();
        mDelegateManager.setHandlerDelegateCallBack(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only defers to the base Fragment, which returns null; a subclass must return a view here
        // or onViewCreated and the delegate setup never run.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /**
         * 处理业务
         */
        initProtocol();
        initViewPiece();

        // Enabled after the subclass hooks above, and again on the same manager each time the view
        // is recreated.
        enableEventBusDelegate();
        enableWorkLooperDelegate();
        enableHandlerDelegate();
    }

    @Override
    public void onResume() {
        super.onResume();
        mDelegateManager.doWhenResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mDelegateManager.doWhenPause(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Forwarded on view destruction, matching the view-scoped setup done in onViewCreated.
        mDelegateManager.doWhenDestory(this);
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
