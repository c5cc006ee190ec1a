/*
 * Asks the model for the user location on entry and does nothing else; no hook in this state reads
 * the result.
 */
package com.rennofen.control.news;

import com.rennofen.control.booking.EventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

import java.util.Map;

public class WaitingForLocationState extends EventController {

    private static final String TAG = WaitingForLocationState.class.getSimpleName();

    public WaitingForLocationState(MobilityModel model, MapListeners listeners) {
        super("waiting_for_user_location", model, listeners);
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {
        model.requestLocation();
    }

}
