package com.quabelor.app.common.triggerevent;

import android.content.Context;

/**
 * sendEvent currently has an empty body.
 */
class TriggerEventSender {

	public static void sendEvent(final Context context,final TriggerEvent triggerEvent){
		
	}
}
