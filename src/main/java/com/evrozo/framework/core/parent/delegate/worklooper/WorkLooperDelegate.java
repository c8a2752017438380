package com.evrozo.framework.core.parent.delegate.worklooper;

import android.os.HandlerThread;
import android.os.Looper;

import com.evrozo.framework.core.parent.delegate.AbstractBaseDelegate;

import java.util.HashMap;

/**
 * Gives each host class a started background HandlerThread, created on first use and quit on
 * release.
 */
public class WorkLooperDelegate extends AbstractBaseDelegate implements IWorkLooperDelegate {

	/**
	 * One thread per host class, guarded by this object's lock.
	 */
	private HashMap<Class, HandlerThread> mThreads = new HashMap<Class, HandlerThread>();

	@Override
	public synchronized Looper getWorkLooper(Class hostClass) {
		HandlerThread thread = mThreads.get(hostClass);
		if (thread == null) {
			// The name comes from the host class, for example MainActivity-work.
			thread = new HandlerThread(hostClass.getSimpleName() + "-work");
			thread.start();
			mThreads.put(hostClass, thread);
		}
		// getLooper waits until the started thread has prepared its looper.
		return thread.getLooper();
	}

	@Override
	protected synchronized void onRelease() {
		for (HandlerThread thread : mThreads.values()) {
			// quit drops messages still queued. After release, a new getWorkLooper call starts a
			// fresh thread.
			thread.quit();
		}
		mThreads.clear();
	}

}
