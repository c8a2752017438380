/*
 * Drops item clicks that repeat too quickly. The first click sets isLocked, runs onItemDelayClick
 * at once and schedules a delayed message, and the handler clears the lock when that message
 * arrives. Clicks that come while the lock is set are ignored.
 */
package com.quabelor.app.listener;

import android.os.Message;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;

import com.evrozo.framework.core.parent.delegate.handler.Handler;

public abstract class OnItemDelayClickListener implements AdapterView.OnItemClickListener {
	private final int msg_do_onItemclick_event = 0;
	/**
	 * By default the interval is the platform's jump-tap timeout from ViewConfiguration.
	 */
	private final int IntervalTime_Defaut = ViewConfiguration.getJumpTapTimeout();

	private int intervalTime = IntervalTime_Defaut;
	/**
	 * 设置点击时间的间隔时间（防止连续点击）
	 * 
	 * @param time
	 */
	public void setIntervalTime(int time) {
		// The new interval applies from the next accepted click, because it is read only when the
		// unlock message is scheduled.
		intervalTime = time;
	}

	private boolean isLocked = false;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With a 500 ms interval, a click at 0 ms runs and a click at 200 ms is ignored; a click
		// after the unlock message has been handled runs again.
		if (!isLocked) {
			isLocked = true;
			onItemDelayClick(parent, view, position, id);
			// If onItemDelayClick throws, this line is never reached and the lock stays set.
			handler.sendEmptyMessageDelayedAfterRemove(msg_do_onItemclick_event, intervalTime);
		}
	}

	public abstract void onItemDelayClick(final AdapterView<?> parent, View view, int position, long id);

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only this message code clears the lock, and any other message leaves the lock as it
			// is.
			if (msg_do_onItemclick_event == msg.what) {
				isLocked = false;
			}
		}
	};
}
