/*
 * Lets an owning object switch on optional delegates for an event bus, a work looper, injection
 * and handlers, and then forwards each interface call to the matching delegate. Each enable method
 * builds the delegate, enables it and records it so that doWhenDestory can release it later. Calls
 * made before the matching enable method return null or do nothing, so enabling must come first.
 * doWhenResume and doWhenPause register and unregister an object with the event bus, and
 * doWhenDestory releases all recorded delegates.
 */
package com.evrozo.framework.core.parent.delegate;

import android.os.Looper;

import com.evrozo.framework.core.parent.delegate.eventbus.EventBusDelegate;
import com.evrozo.framework.core.parent.delegate.eventbus.IEventBusDelegate;
import com.evrozo.framework.core.parent.delegate.handler.Handler;
import com.evrozo.framework.core.parent.delegate.handler.HandlerDelegate;
import com.evrozo.framework.core.parent.delegate.handler.IHandlerDelegate;
import com.evrozo.framework.core.parent.delegate.inject.IInjectDelegate;
import com.evrozo.framework.core.parent.delegate.inject.InjectDelegate;
import com.evrozo.framework.core.parent.delegate.worklooper.IWorkLooperDelegate;
import com.evrozo.framework.core.parent.delegate.worklooper.WorkLooperDelegate;
import com.squareup.otto.Bus;

import java.util.ArrayList;

public class DelegateManager implements IEventBusDelegate,
        IHandlerDelegate,IInjectDelegate,IWorkLooperDelegate {

    public DelegateManager(Object owner) {
        this.owner = owner;
    }

    Object owner;

    /**
     * Enabled delegates in the order they were switched on; doWhenDestory walks this list.
     */
    private ArrayList<AbstractBaseDelegate> delegateList = new ArrayList<AbstractBaseDelegate>();

    EventBusDelegate eventBusDelegate;
    WorkLooperDelegate workLooperDelegate;
    InjectDelegate injectDelegate;
    HandlerDelegate handlerDelegate;


    /**
     * Calling this again replaces the field with a fresh delegate and bus.
     */
    public void enableEventBusDelegate() {
        eventBusDelegate = new EventBusDelegate();
        eventBusDelegate.enable();
        addDelegate(eventBusDelegate);
    }

    public void enableWorkLooperDelegate() {
        workLooperDelegate = new WorkLooperDelegate();
        workLooperDelegate.enable();
        addDelegate(workLooperDelegate);
    }

    public void enableInjectDelegate() {
        injectDelegate = new InjectDelegate();
        injectDelegate.enable();
        addDelegate(injectDelegate);
    }

    public void enableHandlerDelegate() {
        handlerDelegate = new HandlerDelegate();
        handlerDelegate.enable();
        addDelegate(handlerDelegate);
    }

    protected void addDelegate(AbstractBaseDelegate delegate) {

        // The contains check keeps one delegate instance from being recorded twice.
        if (!delegateList.contains(delegate)) {
            delegateList.add(delegate);
        }

        return;
    }

    /**
     * Only calls onRelease; the list and the delegate fields keep their references afterwards.
     */
    private void releaseAllDelegate() {

        for (AbstractBaseDelegate delegate : delegateList) {
            delegate.onRelease();
        }

    }

    /**
     * Pairs with doWhenPause; without an enabled event bus both calls are no-ops.
     */
    public void doWhenResume(Object object) {

        if (eventBusDelegate != null) {
            eventBusDelegate.register(object);
        }

    }

    public void doWhenPause(Object object) {

        if (eventBusDelegate != null) {
            eventBusDelegate.unregister(object);
        }

    }

    /**
     * The object argument is not used; every recorded delegate is released regardless.
     */
    public void doWhenDestory(Object object) {

        releaseAllDelegate();

    }

    @Override
    public Bus getEventBus() {
        // Returns null when the event bus delegate was never enabled, so callers must check.
        return eventBusDelegate!=null?eventBusDelegate.getEventBus():null;
    }

    @Override
    public Looper getWorkLooper(Class hostClass) {
        return workLooperDelegate!=null?workLooperDelegate.getWorkLooper(hostClass):null;
    }
    
    @Override
    public Handler getUIThreadHandler() {
        return handlerDelegate!=null?handlerDelegate.getUIThreadHandler():null;
    }

    @Override
    public Handler getWorkThreadHandler(Looper workLooper) {
        return handlerDelegate!=null?handlerDelegate.getWorkThreadHandler(workLooper):null;
    }
    
	/**
	 * Ignored unless enableHandlerDelegate ran first, since the callback has nowhere to go.
	 */
	public void setHandlerDelegateCallBack(HandlerDelegate.HandlerDelegateCallBack mCallBack){
    	if(handlerDelegate!=null){
        	handlerDelegate.setHandlerDelegateCallBack(mCallBack);
    	}
    }

    /**
     * No-op when injection is not enabled.
     */
    @Override
    public void inject(Object object) {
        if(injectDelegate!=null){
            injectDelegate.inject(object);
        }
    }

    @Override
    public void injectView(Object object, Object activityorView) {
        if(injectDelegate!=null){
            injectDelegate.injectView(object, activityorView);
        }
    }
}
