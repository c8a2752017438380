/*
 * Lazily creates one main-thread handler and one work-thread handler and sends every message they
 * receive to a single shared callback. Both handlers read the callback field when a message is
 * dispatched, so setting it later still applies to queued messages. onRelease clears the handlers
 * and the callback, and the next getter call builds a new handler.
 */
package com.evrozo.framework.core.parent.delegate.handler;

import android.os.Looper;
import android.os.Message;

import com.evrozo.framework.core.parent.delegate.AbstractBaseDelegate;

public class HandlerDelegate extends AbstractBaseDelegate implements IHandlerDelegate{

	private UIThreadHandler mUIThreadHandler;

	private WorkThreadHandler mWorkThreadHandler;

	private HandlerDelegateCallBack mHandlerDelegateCallBack;
	
	public interface HandlerDelegateCallBack{
		
		public void handleWorkThreadMessage(Message msg);

		public void handleUIThreadMessage(Message msg);
		
	}
	
	@Override
	protected void onRelease() {
		// After this, handlers already handed out still dispatch, but they find a null callback
		// and drop each message.
		mUIThreadHandler=null;
		mWorkThreadHandler=null;
		mHandlerDelegateCallBack=null;

	}
	
	@Override
	public UIThreadHandler getUIThreadHandler() {
		// Locking on the delegate lets concurrent first calls create only one handler.
		synchronized(this){
            if (mUIThreadHandler == null) {
            	mUIThreadHandler = new UIThreadHandler(Looper.getMainLooper());
        	}
		}
        return mUIThreadHandler;
	}

	@Override
	public WorkThreadHandler getWorkThreadHandler(Looper workLooper) {

		// workLooper is used only on the first call; later calls return the existing handler even
		// if they pass a different looper.
		synchronized(this){
            if (mWorkThreadHandler == null) {
            	mWorkThreadHandler= new WorkThreadHandler(workLooper);
            }
		}
		
        return mWorkThreadHandler;
	}

	
	public void setHandlerDelegateCallBack(HandlerDelegateCallBack mCallBack){
		this.mHandlerDelegateCallBack=mCallBack;
	}
	
    public class WorkThreadHandler extends Handler {

        public WorkThreadHandler(Looper workLooper) {
            super(workLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            // The base handleMessage does nothing by default, so a message with no callback set is
            // simply ignored.
            super.handleMessage(msg);
            if(mHandlerDelegateCallBack!=null){
            	mHandlerDelegateCallBack.handleWorkThreadMessage(msg);
            }
        }
    }
    

    public class UIThreadHandler extends Handler {

        public UIThreadHandler(Looper looper) {
            super(looper);
        }

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(mHandlerDelegateCallBack!=null){
			 mHandlerDelegateCallBack.handleUIThreadMessage(msg);
			}
		}
    }

}
