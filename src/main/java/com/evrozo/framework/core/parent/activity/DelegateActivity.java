/*
 * Base FragmentActivity that hands its event bus, work looper, handler and injection features to a
 * DelegateManager and reports lifecycle events to it. onCreate creates the manager, runs the
 * initProtocol and initViewPiece hooks, and then enables the bus, work looper and handler
 * delegates in that order. Injection is opt-in through enableInjectDelegate. The bus and handler
 * getters read through the manager, which stays null until onCreate has created it.
 */
package com.evrozo.framework.core.parent.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.evrozo.framework.core.parent.IFreeHandInitialize;
import com.evrozo.framework.core.parent.delegate.DelegateManager;
import com.evrozo.framework.core.parent.delegate.eventbus.IEventBusDelegate;
import com.evrozo.framework.core.parent.delegate.handler.Handler;
import com.evrozo.framework.core.parent.delegate.handler.HandlerDelegate;
import com.evrozo.framework.core.parent.delegate.handler.IHandlerDelegateExternal;
import com.squareup.otto.Bus;

abstract class DelegateActivity extends FragmentActivity implements IEventBusDelegate, IHandlerDelegateExternal,
		HandlerDelegate.HandlerDelegateCallBack, IFreeHandInitialize {

	private DelegateManager mDelegateManager;

	private void enableEventBusDelegate() {
		mDelegateManager.enableEventBusDelegate();
	}

	private void enableWorkLooperDelegate() {
		mDelegateManager.enableWorkLooperDelegate();
	}

	/**
	 * This uses the manager, so it must run after onCreate has created it. Injection happens at
	 * the moment of the call.
	 */
	protected void enableInjectDelegate() {
		mDelegateManager.enableInjectDelegate();
		// Inject dependencies.
		mDelegateManager.inject(this);
	}

	private void enableHandlerDelegate() {
		mDelegateManager.enableHandlerDelegate();
		// Registers this activity as the manager's handler callback, so the two handle*Message
		// methods below receive the messages.
		mDelegateManager.setHandlerDelegateCallBack(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The manager exists before both hooks, so setContentView works inside them; the bus and
		// handlers are enabled only after them.
		mDelegateManager = new DelegateManager(this);

		initProtocol();
		initViewPiece();

		enableEventBusDelegate();
		enableWorkLooperDelegate();
		enableHandlerDelegate();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Inject views.
		mDelegateManager.injectView(this, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The manager is told only after the framework's own onResume has run. onPause and
		// onDestroy below follow the same order.
		mDelegateManager.doWhenResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mDelegateManager.doWhenPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
		// The work looper is looked up by the concrete class, so every instance of the same
		// subclass asks the manager with the same key.
		return mDelegateManager.getWorkThreadHandler(mDelegateManager.getWorkLooper(getClass()));
	}

	// HandlerDelegateCallBack

	@Override
	public void handleUIThreadMessage(Message msg) {

	}

	@Override
	public void handleWorkThreadMessage(Message msg) {

	}

	@Override
	public void initProtocol() {

	}

	/**
	 * Runs in onCreate just after initProtocol and before the bus and handler delegates are
	 * enabled.
	 */
	protected void initViewPiece() {

	}

}
