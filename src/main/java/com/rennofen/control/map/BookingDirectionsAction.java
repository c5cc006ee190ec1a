/*
 * Runs on directions_loaded in DisplayingBookingState. It takes the vehicle from the event's map
 * location, attaches it to the state's current booking and shows the booking details again.
 */
package com.rennofen.control.map;

import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.Vehicle;
import fsm.engine.core.Action;


final class BookingDirectionsAction extends Action {

    private DisplayingBookingState state;

    BookingDirectionsAction(DisplayingBookingState state) {
        this.state = state;
    }

    @Override
    public final void execute() {
        // The cast requires the map location to be a Vehicle; any other MapItem type throws
        // ClassCastException.
        Vehicle vehicle = (Vehicle)EventParams.getMapLocation(context);
        state.booking.setVehicle(vehicle);
        state.listeners.callbacks.showBookingDetails(state.booking);
    }

}
