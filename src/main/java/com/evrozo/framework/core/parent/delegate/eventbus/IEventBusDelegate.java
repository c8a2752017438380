/*
 * Contract for anything that can hand out an Otto event bus.
 */
package com.evrozo.framework.core.parent.delegate.eventbus;

import com.squareup.otto.Bus;

public interface IEventBusDelegate {

    public Bus getEventBus();
}
