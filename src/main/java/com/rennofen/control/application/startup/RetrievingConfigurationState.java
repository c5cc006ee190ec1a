/*
 * Startup state that asks the configuration cache to update its configuration on entry. It is
 * built without map listeners and posts no event itself.
 */
package com.rennofen.control.application.startup;

import com.rennofen.control.booking.EventController;
import com.rennofen.model.MobilityModel;

import java.util.Map;

/**
 * During the startup the application needs to retrieve configuration data.
 */
public final class RetrievingConfigurationState extends EventController {

    public RetrievingConfigurationState(MobilityModel model) {
        super("retieving_configuration", model, null);
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {
        model.configCache.updateConfiguration();
    }

}
