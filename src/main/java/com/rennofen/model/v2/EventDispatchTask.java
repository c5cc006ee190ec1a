/*
 * Posts an event key with its values on the owner's eventBus when run, so a caller can queue any
 * event for later dispatch.
 */
package com.rennofen.model.v2;

import java.util.Map;

final class EventDispatchTask implements Runnable {
    private BookingApi owner;
    private String key;
    private Map values;

    EventDispatchTask(BookingApi owner, String key, Map values) {
        this.owner = owner;
        this.key = key;
        this.values = values;
    }

    @Override
    public final void run() {
        this.owner.eventBus.post(this.key, this.values);
    }

}
