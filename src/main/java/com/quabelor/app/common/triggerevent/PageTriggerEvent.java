package com.quabelor.app.common.triggerevent;

/**
 * 页面事件，<b>index</b>为{@link TriggerEvent#TriggerEvent_Default_Index}，事件名称作为“页面ID”
 */
public class PageTriggerEvent extends TriggerEvent{
	
}
