package com.quabelor.app.common.triggerevent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 触发式事件（广播）接受器，接收{@link TriggerEvent#Action_TriggerEvent}广播触发的事件
 */
public abstract class AbstractTriggerEventReceiver extends BroadcastReceiver{
	/**
	 * Kept so unregister() uses the same context that registered the receiver.
	 */
	Context context;
	
	public AbstractTriggerEventReceiver(Context context) {
		super();
		this.context = context;
		IntentFilter filter = new IntentFilter();
		filter.addAction(TriggerEvent.Action_TriggerEvent);//需要触发的事件
		// Registration happens in the constructor; every instance must later call unregister() or
		// the receiver leaks. The events are the app's own, so no other app can send or see them.
		LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions are ignored even if they arrive through the same filter.
		if(intent != null){
			String triggerAction = intent.getAction();
			if(TriggerEvent.Action_TriggerEvent.equals(triggerAction)){
				//触发"事件"
				TriggerEvent triggerEvent = (TriggerEvent)intent.getSerializableExtra(
						TriggerEvent.Key_TriggerEvent);
				// The event may be null when the extra is missing; subclasses must handle that.
				onTriggerEventReceive(triggerEvent);
			}
		}
	}
	
	protected abstract void onTriggerEventReceive(TriggerEvent triggerEvent);
	
	public void unregister(){
		LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
	}
	

}
