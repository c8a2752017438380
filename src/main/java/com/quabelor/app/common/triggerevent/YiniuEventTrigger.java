/*
 * Builds a TriggerEvent from the caller's arguments and hands it to TriggerEventSender, which
 * broadcasts it within the app; each call creates a new event object.
 */
package com.quabelor.app.common.triggerevent;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public class YiniuEventTrigger {

	
	/**
	 * 触发一个“页面”事件
	 * @param triggerPageName 页面的名称
	 * @param argument 参数 
	 * */
	public static void triggerPage(final Context context,final String triggerPageName,final Serializable argument){
		PageTriggerEvent triggerEvent = new PageTriggerEvent();
		triggerEvent.triggerEventName = triggerPageName;
		triggerEvent.argument = argument;
		// Page events use the default index -1, so they are told apart by name and by their
		// PageTriggerEvent type.
		triggerEvent.index = TriggerEvent.TriggerEvent_Default_Index;
		TriggerEventSender.sendEvent(context,triggerEvent);
	}
	
	
	/**
	 * 触发一个事件
	 * @param view 触发的view
	 * @param viewIndex view的索引
	 * @param argument 触发事件携带的参数*/
	public static void trigger(final Context context,final View view,
			final String triggerEventName,final int viewIndex,final Serializable argument){
		
		TriggerEvent triggerEvent = new TriggerEvent();
		triggerEvent.triggerEventName = triggerEventName;
		// The index travels with the event, so one event name can be raised for different view
		// positions.
		triggerEvent.index = viewIndex;
		triggerEvent.argument = argument;
		
		TriggerEventSender.sendEvent(context,triggerEvent);
	}
}
