/*
 * Named state "inactive_app" for when the application is inactive. It defines no entry or exit
 * work and no transitions of its own.
 */
package com.rennofen.control.application.startup;

import com.rennofen.control.booking.EventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

/**
 * State of the application while it is inactive.
 *
 */
public class InactiveAppState extends EventController {

    private static final String TAG = InactiveAppState.class.getSimpleName();

    public InactiveAppState(MobilityModel model, MapListeners listeners) {

        super("inactive_app", model, listeners);
    }

}
