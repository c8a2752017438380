/*
 * Turns show and hide requests into handler messages, so the inner hooks run later on the thread
 * whose looper the handler took when the delegate was built. Before each request is sent, any
 * still-queued message of the same kind is dropped. The handler holds the delegate only through a
 * weak reference.
 */
package com.quabelor.app.widget.loading;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class LoadingDelegate implements ILoadingLayout {

	ILoadingLayoutInner loadingLayoutInner;
	InnerHandler handler;

	LoadingDelegate(ILoadingLayoutInner loadingLayoutInner) {
		this.loadingLayoutInner = loadingLayoutInner;
		handler = new InnerHandler(this);
	}

	static class InnerHandler extends Handler {
		WeakReference<LoadingDelegate> loadingDelegateRef;

		InnerHandler(LoadingDelegate loadingDelegate) {
			this.loadingDelegateRef = new WeakReference<LoadingDelegate>(
					loadingDelegate);
		}

		@Override
		public void handleMessage(Message msg) {
			LoadingDelegate loadingDelegate = loadingDelegateRef.get();
			// Null once the delegate has been collected, and the message is then dropped.
			if (null != loadingDelegate) {

				switch (msg.what) {
				case msg_showLoadingView:
					loadingDelegate.loadingLayoutInner.showLoadingViewInner();
					break;
				case msg_hideLoadingView:
					loadingDelegate.loadingLayoutInner.hideLoadingViewInner();
					break;

				default:
					break;
				}

			}
		}
	}

	static final private int msg_showLoadingView = 0;
	static final private int msg_hideLoadingView = 1;

	@Override
	public void showLoadingView() {
		// Several quick shows run the hook once. A pending hide stays queued, so show and hide
		// messages run in the order they were sent.
		handler.removeMessages(msg_showLoadingView);
		handler.sendEmptyMessage(msg_showLoadingView);
	}

	@Override
	public void hideLoadingView() {
		handler.removeMessages(msg_hideLoadingView);
		handler.sendEmptyMessage(msg_hideLoadingView);
	}

}
