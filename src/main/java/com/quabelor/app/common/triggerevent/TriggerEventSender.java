package com.quabelor.app.common.triggerevent;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Broadcasts a trigger event under {@link TriggerEvent#Action_TriggerEvent}, inside this app only.
 */
class TriggerEventSender {

	public static void sendEvent(final Context context,final TriggerEvent triggerEvent){
		Intent intent = new Intent(TriggerEvent.Action_TriggerEvent);
		intent.putExtra(TriggerEvent.Key_TriggerEvent, triggerEvent);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
}
