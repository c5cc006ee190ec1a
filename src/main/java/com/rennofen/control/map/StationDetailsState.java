/*
 * Composite state named station_details that only groups the child states it is given; it adds no
 * hooks or transitions of its own.
 */
package com.rennofen.control.map;

import com.rennofen.control.booking.CompositeEventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import fsm.engine.core.State;


public final class StationDetailsState extends CompositeEventController {

    public StationDetailsState(MobilityModel model, MapListeners listeners, State initial, State... states) {
        super("station_details", model, listeners, initial, states);
    }

}
