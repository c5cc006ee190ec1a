/*
 * Runs on the main thread after a configuration response and posts configuration_updated with the
 * model's configuration in a new params map, reading the configuration when it runs rather than
 * when it was queued.
 */
package com.rennofen.model.v2;

import com.rennofen.control.booking.EventParams;

import java.util.Map;

final class ConfigurationUpdatedTask implements Runnable {
    private ConfigurationCallback callback;

    ConfigurationUpdatedTask(ConfigurationCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Map newParams = EventParams.newParams();
        EventParams.setConfiguration(newParams, this.callback.model.configuration);
        this.callback.model.listener.post("configuration_updated", newParams);
    }

}
