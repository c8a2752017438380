package com.quabelor.app.listener;

import android.os.Message;
import android.view.View;
import android.view.ViewConfiguration;

import com.evrozo.framework.core.parent.delegate.handler.Handler;

/**
 * Click listener that ignores repeated rapid clicks: after one click, further clicks are dropped
 * until the jump-tap timeout has passed.
 */
public abstract class OnRepeatClickListener implements View.OnClickListener {
	private final int msg_unlock = 0;

	/**
	 * Set by an accepted click and cleared by the msg_unlock message; while it is true, onClick
	 * drops the click.
	 */
	private boolean isLocked = false;

	@Override
	public void onClick(View v) {
		if (!isLocked) {
			isLocked = true;
			onRepeatClick(v);
			// The lock is lifted after the jump-tap timeout, counted from this accepted click.
			handler.sendEmptyMessageDelayedAfterRemove(msg_unlock, ViewConfiguration.getJumpTapTimeout());
		}
	}

	public abstract void onRepeatClick(View v);

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg_unlock == msg.what) {
				isLocked = false;
			}
		}
	};
}
