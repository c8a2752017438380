/*
 * Plain event pairing an action string with any payload, posted over the event bus.
 */
package com.quabelor.app.parent;

public class YiniuFragmentActionEvent {

    public String mEventAction;

    public Object mObject ;

    public YiniuFragmentActionEvent(String eventaction, Object ob) {
        this.mEventAction = eventaction;
        this.mObject = ob ;
    }
}
