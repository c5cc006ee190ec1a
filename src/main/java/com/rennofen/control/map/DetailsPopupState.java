/*
 * Shows a vehicle details popup over a paused map and hides it again. onExit takes the vehicle
 * from the map location, falling back to the booking session's vehicle, and holds any postponed
 * tracking event. onEnter hides the popup, resumes the map and writes the vehicle back into the
 * params for the next state. It then sends the held event to BookingPageTracker with that vehicle.
 */
package com.rennofen.control.map;

import com.rennofen.control.booking.CompositeEventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.RequestParams;
import com.rennofen.model.v2.pojo.Vehicle;
import com.rennofen.tracking.BookingPage;

import fsm.engine.core.State;
import fsm.engine.core.TransitionType;
import java.util.Map;


public class DetailsPopupState extends CompositeEventController {

    private static final String TAG = DetailsPopupState.class.getSimpleName();

    /**
     * Tracking event held from onExit until onEnter, when the vehicle is known; null means none is
     * pending.
     */
    private BookingPage postponedEvent;
    private Vehicle vehicle;

    public DetailsPopupState(MobilityModel model, MapListeners listeners, State initial, State... states) {
        super("details_popup", model, listeners, initial, states);
        // map_region_changed gets an internal transition on this state with no action or guard.
        addTransition("map_region_changed", this, TransitionType.INTERNAL);
    }

    @Override
    protected final void onExit(Map<String, Object> params) {
        Vehicle vehicle = (Vehicle)EventParams.getMapLocation(params);
        RequestParams session = EventParams.getBookingSession(params);

        this.vehicle = (vehicle == null) ? session.vehicle : vehicle;
        listeners.mapView.pauseMap();
        listeners.callbacks.showVehicleDetails(this.vehicle);
        postponedEvent = EventParams.getPostponedEvent(params);
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {
        listeners.callbacks.hideVehicleDetails();
        listeners.mapView.resumeMap();
        // Both the map location and the vehicle keys are set, so a later state reading either key
        // finds the same vehicle.
        EventParams.setMapLocation(params, vehicle);
        EventParams.setVehicle(params, vehicle);
        if (postponedEvent != null) {
            com.rennofen.tracking.BookingPageTracker.track(postponedEvent, vehicle);
            // Cleared so that each stored event is tracked once.
            postponedEvent = null;
        }
    }

}
