/*
 * Buffers outgoing UI messages instead of delivering them, keeping at most one pending entry per
 * what code, and later replays the whole buffer into a wrapped handler. The six AfterRemove
 * overrides drop any buffered entry with the same what and then record the new request through the
 * matching yiniuSend method, tagged with a type constant that tells sendAllMessage which call to
 * repeat. Buffering and replay all lock on this instance, and the map is emptied after each
 * replay, so a buffered request is replayed at most once.
 */
package com.quabelor.app.parent;

import android.os.Message;

import com.evrozo.framework.core.parent.delegate.handler.Handler;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class YiniuUIHandler extends Handler {
	
	/**
	 * Each type selects one replay call; for the delay variants mtime holds a delay, for the
	 * at-time variants an uptime, and for the immediate ones it is 0.
	 */
	private final int TYPE_UIMESSAGE_EMPTYMESSAGE = 1;
	private final int TYPE_UIMESSAGE_EMPTYMESSAGE_DELAY = 2;
	private final int TYPE_UIMESSAGE_EMPTYMESSAGE_ATTIME = 3;
	private final int TYPE_UIMESSAGE_MESSAGE = 4;
	private final int TYPE_UIMESSAGE_MESSAGE_DELAY = 5;
	private final int TYPE_UIMESSAGE_MESSAGE_ATTIME = 6;
	
	/**
	 * One buffered request; mmsg is null for the empty-message variants, and mwhat equals the map
	 * key it is stored under.
	 */
	private class YiniuUIMessage {
		private int mtype;
		private int mwhat;
		private Message mmsg;
		private long mtime;
	}
	
	private Handler uiHandler;
	/**
	 * Keyed by what, so a later request with the same code replaces the earlier one whatever its
	 * variant. Example: yiniuSendEmptyMessageDelayed(5, 100) followed by yiniuSendEmptyMessage(5)
	 * leaves one entry, and replay sends only sendEmptyMessageAfterRemove(5).
	 */
	private ConcurrentHashMap<Integer, YiniuUIMessage> uiMessage;
	
	/**
	 * A null uiHandler is accepted; requests are still buffered.
	 */
	public YiniuUIHandler(Handler uiHandler) {
		uiMessage = new ConcurrentHashMap<Integer, YiniuUIHandler.YiniuUIMessage>();
		this.uiHandler = uiHandler;
	}
	
	/**
	 * Replays every buffered entry, then empties the buffer. Nothing is sent if uiHandler is null,
	 * but the entries are still discarded. Holds the buffer's lock, so a send from another thread
	 * waits and is kept for the next replay.
	 */
	public synchronized void sendAllMessage() {
		// ConcurrentHashMap iterates in hash order, not arrival order, so the replay order between
		// different what codes is not the order they were sent.
		Iterator<Map.Entry<Integer, YiniuUIMessage>> iterator = uiMessage.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Integer, YiniuUIMessage> entry = iterator.next();
			if (entry != null) {
				YiniuUIMessage ym = entry.getValue();
				if (ym != null) {
					switch (ym.mtype) {
					case TYPE_UIMESSAGE_EMPTYMESSAGE:
						if (uiHandler != null) {
							uiHandler.sendEmptyMessageAfterRemove(ym.mwhat);
						}
						break;
					case TYPE_UIMESSAGE_EMPTYMESSAGE_DELAY:
						if (uiHandler != null) {
							uiHandler.sendEmptyMessageDelayedAfterRemove(ym.mwhat, ym.mtime);
						}
						break;
					case TYPE_UIMESSAGE_EMPTYMESSAGE_ATTIME:
						if (uiHandler != null) {
							uiHandler.sendEmptyMessageAtTimeAfterRemove(ym.mwhat, ym.mtime);
						}
						break;
					case TYPE_UIMESSAGE_MESSAGE:
						if (uiHandler != null) {
							uiHandler.sendMessageAfterRemove(ym.mmsg);
						}
						break;
					case TYPE_UIMESSAGE_MESSAGE_DELAY:
						if (uiHandler != null) {
							uiHandler.sendMessageDelayedAfterRemove(ym.mmsg, ym.mtime);
						}
						break;
					case TYPE_UIMESSAGE_MESSAGE_ATTIME:
						if (uiHandler != null) {
							uiHandler.sendMessageAtTimeAfterRemove(ym.mmsg, ym.mtime);
						}
						break;
					}
				}
			}
		}
		// Entries are cleared only after all of them have been replayed, so the buffer is empty by
		// the time the lock is released.
		uiMessage.clear();
	}

	@Override
	public boolean sendEmptyMessageAfterRemove(int what) {
		// Dropping the old entry first keeps one entry per what; the result returned is that of
		// the buffering call, not of any delivery.
		yiniuRemoveMessages(what);
		return yiniuSendEmptyMessage(what);
	}

	@Override
	public boolean sendEmptyMessageDelayedAfterRemove(int what, long delayMillis) {
		yiniuRemoveMessages(what);
		return yiniuSendEmptyMessageDelayed(what, delayMillis);
	}

	@Override
	public boolean sendEmptyMessageAtTimeAfterRemove(int what, long uptimeMillis) {
		yiniuRemoveMessages(what);
		return yiniuSendEmptyMessageAtTime(what, uptimeMillis);
	}

	@Override
	public boolean sendMessageAfterRemove(Message msg) {
		// The buffered entry keeps this Message object itself, and that same object is what
		// uiHandler receives at replay.
		yiniuRemoveMessages(msg.what);
		return yiniuSendMessage(msg);
	}

	@Override
	public boolean sendMessageDelayedAfterRemove(Message msg, long delayMillis) {
		yiniuRemoveMessages(msg.what);
		return yiniuSendMessageDelayed(msg, delayMillis);
	}

	@Override
	public boolean sendMessageAtTimeAfterRemove(Message msg, long uptimeMillis) {
		yiniuRemoveMessages(msg.what);
		return yiniuSendMessageAtTime(msg, uptimeMillis);
	}
	
	private void yiniuRemoveMessages(int what) {
		synchronized (this) {
			// The empty test only short-circuits the removal; removing an absent key would leave
			// the map unchanged anyway.
			if (uiMessage != null && !uiMessage.isEmpty()) {
				uiMessage.remove(what);
			}
		}
	}
	
	/**
	 * Only records the request; nothing reaches uiHandler until sendAllMessage runs. Returns true
	 * on every call.
	 */
	public boolean yiniuSendEmptyMessage(int what) {
		boolean result = false;
		synchronized (this) {
			YiniuUIMessage yum = createYiniuUIMessage(TYPE_UIMESSAGE_EMPTYMESSAGE, what, null, 0);
			uiMessage.put(what, yum);
			result = true;
		}
		return result;
	}
	
	public boolean yiniuSendEmptyMessageDelayed(int what, long delayMillis) {
		boolean result = false;
		synchronized (this) {
			// The delay is stored as given and passed on unchanged at replay.
			YiniuUIMessage yum = createYiniuUIMessage(TYPE_UIMESSAGE_EMPTYMESSAGE_DELAY, what, null, delayMillis);
			uiMessage.put(what, yum);
			result = true;
		}
		return result;
	}
	
	public boolean yiniuSendEmptyMessageAtTime(int what, long uptimeMillis) {
		boolean result = false;
		synchronized (this) {
			YiniuUIMessage yum = createYiniuUIMessage(TYPE_UIMESSAGE_EMPTYMESSAGE_ATTIME, what, null, uptimeMillis);
			uiMessage.put(what, yum);
			result = true;
		}
		return result;
	}
	
	public boolean yiniuSendMessage(Message msg) {
	    boolean result = false;
	    // A null message is rejected with false and leaves the buffer untouched.
	    if (msg == null) {
	        return result;
	    }
		synchronized (this) {
			YiniuUIMessage yum = createYiniuUIMessage(TYPE_UIMESSAGE_MESSAGE, msg.what, msg, 0);
			uiMessage.put(msg.what, yum);
			result = true;
		}
		return result;
	}
	
	public boolean yiniuSendMessageDelayed(Message msg, long delayMillis) {
        boolean result = false;
        if (msg == null) {
            return result;
        }
        synchronized (this) {
            YiniuUIMessage yum = createYiniuUIMessage(TYPE_UIMESSAGE_MESSAGE_DELAY, msg.what, msg, delayMillis);
            uiMessage.put(msg.what, yum);
            result = true;
        }
        return result;
	}
	
	public boolean yiniuSendMessageAtTime(Message msg, long uptimeMillis) {
        boolean result = false;
        if (msg == null) {
            return result;
        }
        synchronized (this) {
            YiniuUIMessage yum = createYiniuUIMessage(TYPE_UIMESSAGE_MESSAGE_ATTIME, msg.what, msg, uptimeMillis);
            uiMessage.put(msg.what, yum);
            result = true;
        }
        return result;
	}
	
	/**
	 * Stores time without interpreting it; its meaning is fixed by type.
	 */
	private YiniuUIMessage createYiniuUIMessage(int type, int what, Message msg, long time) {
		YiniuUIMessage yum = new YiniuUIMessage();
		yum.mtype = type;
		yum.mwhat = what;
		yum.mmsg = msg;
		yum.mtime = time;
		return yum;
	}

}
