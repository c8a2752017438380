/*
 * Wraps one Otto Bus: register and unregister reach it directly, but getEventBus hands it out only
 * while the delegate is enabled.
 */
package com.evrozo.framework.core.parent.delegate.eventbus;

import com.evrozo.framework.core.parent.delegate.AbstractBaseDelegate;
import com.evrozo.framework.core.parent.exception.DelegateCanNotUseException;
import com.squareup.otto.Bus;

public class EventBusDelegate extends AbstractBaseDelegate implements
        IEventBusDelegate{

    protected Bus eventBus = new Bus();

    public void register(Object object) {
        eventBus.register(object);
    }

    public void unregister(Object object) {
        eventBus.unregister(object);
    }

    @Override
    public Bus getEventBus() {

        Bus result = null;

        if(isEnable()){
            result = eventBus;
        }else{
            // The exception is thrown and caught at once just to print a trace, so callers get
            // null instead of an exception.
            try {
                throw new DelegateCanNotUseException(
                        "Please check the eventbusdelegate status is enable,if not,you can't use the method");
            } catch (DelegateCanNotUseException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Releasing does nothing, so the bus keeps any objects still registered.
     */
    @Override
    protected void onRelease() {

    }

}
