/*
 * android.os.Handler subclass that uses the main looper by default and adds send variants that
 * first remove every queued message with the same what code. A new send therefore replaces an
 * earlier pending one instead of queuing beside it.
 */
package com.evrozo.framework.core.parent.delegate.handler;

import android.os.Looper;
import android.os.Message;

public class Handler extends android.os.Handler {

    /**
     * Two reserved what codes at the top of the int range; other message codes should avoid these
     * values.
     */
    public static final int msg_update_ui = Integer.MAX_VALUE - 1;
    public static final int msg_request_data = Integer.MAX_VALUE;

    /**
     * Binds to the main looper whatever thread constructs it.
     */
    public Handler() {
        super(Looper.getMainLooper());
    }

    public Handler(Looper workLooper) {
        super(workLooper);
    }

    public boolean sendEmptyMessageAfterRemove(int what) {
        removeMessages(what);
        return sendEmptyMessage(what);
    }

    public boolean sendEmptyMessageDelayedAfterRemove(int what, long delayMillis) {
        removeMessages(what);
        return sendEmptyMessageDelayed(what, delayMillis);
    }

    public boolean sendEmptyMessageAtTimeAfterRemove(int what, long uptimeMillis) {
        removeMessages(what);
        return sendEmptyMessageAtTime(what, uptimeMillis);
    }

    /**
     * Removal goes by msg.what, so any pending message with that code is dropped before msg is
     * queued.
     */
    public boolean sendMessageAfterRemove(Message msg) {
        removeMessages(msg.what);
        return sendMessage(msg);
    }

    public boolean sendMessageDelayedAfterRemove(Message msg, long delayMillis) {
        removeMessages(msg.what);
        return sendMessageDelayed(msg, delayMillis);
    }

    public boolean sendMessageAtTimeAfterRemove(Message msg, long uptimeMillis) {
        removeMessages(msg.what);
        return sendMessageAtTime(msg, uptimeMillis);
    }


}
