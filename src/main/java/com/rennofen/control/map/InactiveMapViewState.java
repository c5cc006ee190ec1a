package com.rennofen.control.map;

import com.rennofen.control.booking.EventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

import fsm.engine.core.TransitionType;
import java.util.Map;


public class InactiveMapViewState extends EventController {

    private static final String TAG = InactiveMapViewState.class.getSimpleName();

    public InactiveMapViewState(MobilityModel model, MapListeners listeners) {
        super("inactive_map_view_state", model, listeners);
        addTransition("user_location_updated", this, TransitionType.INTERNAL, new InactiveMapUpdateAction(this));
    }

    /**
     * Centres the map on the user's location. It runs on entry and again on each user location
     * update, so it must stay repeatable.
     */
    final void centerOnUserLocation() {
        listeners.mapView.moveToUserLocation();
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {
        centerOnUserLocation();
    }

}
