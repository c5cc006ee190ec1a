package com.rennofen.control.map;

import com.rennofen.control.booking.CompositeEventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

import fsm.engine.core.State;
import java.util.Map;


public class ActiveMapViewState extends CompositeEventController {

    private static final String TAG = ActiveMapViewState.class.getSimpleName();

    public ActiveMapViewState(MobilityModel model, MapListeners listeners, State initial, State... states) {
        super("active_map_view", model, listeners, initial, states);
    }

    @Override
    protected final void onExit(Map<String, Object> params) {
        // CompositeEventController runs onExit on entry, so the map is centred on the user each
        // time this composite state is entered.
        listeners.mapView.moveToUserLocation();
    }

}
