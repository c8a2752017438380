/*
 * Serializable event carried inside a local broadcast intent: senders put it under
 * Key_TriggerEvent with action Action_TriggerEvent, and receivers read it back with the same key.
 */
package com.quabelor.app.common.triggerevent;

import java.io.Serializable;

/**触发事件*/
public class TriggerEvent implements java.io.Serializable{
	 /**
	  * Keeps serialized events compatible while the field set stays the same.
	  */
	 private static final long serialVersionUID = -8179035798763445741L;
	
	 public static final String Key_TriggerEvent = "TriggerEvent";
	 public static final String Action_TriggerEvent = "com.xqkd.android.Action_TriggerEvent";
	 /**触发事件的索引默认值*/
	 public static final int TriggerEvent_Default_Index = -1;
	 
	 /**触发事件的名称*/
	 public String triggerEventName;
	 
	 /**可参与触发的事件索引，
	  * 注意：{@linkplain #TriggerEvent_Default_Index}为页面事件或不关心索引的事件的默认值*/
	 public int index;
	 
	 /**参数*/
	 public Serializable argument;
}
