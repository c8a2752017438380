/*
 * Delivers non-null values of type T to every registered listener by posting them through
 * uiHandler, so onScheme runs on the thread that handler dispatches on, not on the thread that
 * called update. Values travel only through the message's obj field and are cast back to T on
 * delivery.
 */
package com.quabelor.app.scheme;

import android.os.Message;

import com.evrozo.framework.core.parent.delegate.handler.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class OnSchemeObserver<T> {
    /**
     * Copy-on-write lets listeners be added or removed while a delivery loop iterates, without an
     * exception; each loop sees a snapshot.
     */
    protected CopyOnWriteArrayList<SchemeListener<T>> listeners = new CopyOnWriteArrayList<SchemeListener<T>>();

    private final static int msg_ui_scheme = 0;
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
			if (msg.what == msg_ui_scheme) {
                T t = (T) msg.obj;
                if (t != null) {
                    for (SchemeListener<T> listener : listeners) {
                        listener.onScheme(t);
                    }
                }
            }
        }
    };

    public void addListener(SchemeListener<T> listener) {
        listeners.add(listener);
    }

    public void removeListener(SchemeListener<T> listener) {
        listeners.remove(listener);
    }

    public void update(T t) {
        if (t != null) {
			Message msg = uiHandler.obtainMessage(msg_ui_scheme);
            msg.obj = t;
			uiHandler.sendMessage(msg);
		}
	}

}
