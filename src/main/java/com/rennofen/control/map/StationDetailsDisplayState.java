/*
 * Shows the details of the station given as the event's map location and hides them on exit. If
 * the location is not a station, the state posts a back press instead.
 */
package com.rennofen.control.map;

import com.rennofen.control.booking.EventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.Station;

import java.util.Map;

public final class StationDetailsDisplayState extends EventController {

    public StationDetailsDisplayState(MobilityModel model, MapListeners listeners) {
        super("displaying_station_details", model, listeners);
    }


    @Override
    protected final void onEnter(Map<String, Object> params) {
        super.onEnter(params);

        try {
            // A map location that is not a Station throws ClassCastException here, and the catch
            // posts back_pressed_in_fragment instead. A null location casts without error and is
            // passed on.
            Station station = (Station)EventParams.getMapLocation(params);
            listeners.callbacks.showStationDetails(station);
        }
        catch (ClassCastException e) {
            getStateMachine().post("back_pressed_in_fragment");
        }
    }

    @Override
    protected final void onExit(Map<String, Object> params) {
        super.onExit(params);

        listeners.callbacks.hideStationDetails();
    }
}
