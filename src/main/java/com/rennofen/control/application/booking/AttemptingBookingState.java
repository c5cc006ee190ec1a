/*
 * Container for the booking attempt flow that keeps the selected vehicle while the flow is left.
 * On exit it saves the vehicle from the params and tracks a booking attempt. On a later entry it
 * writes that vehicle back into the params as both map location and vehicle, then shows the main
 * screen and refreshes bookings. A back press inside the flow is re-posted as "aborted".
 */
package com.rennofen.control.application.booking;


import com.rennofen.control.booking.CompositeEventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.Vehicle;
import com.rennofen.tracking.BookingPage;

import fsm.engine.core.State;
import fsm.engine.core.TransitionType;
import java.util.Map;

/**
 * Composite state that represents the attempting vehicle booking
 * flow in entirety.
 *
 */
public class AttemptingBookingState extends CompositeEventController {

    private static final String TAG = AttemptingBookingState.class.getSimpleName();

    /**
     * Set only by onExit. Before the first exit it is null, and that null is what onEnter writes
     * into the params.
     */
    private Vehicle vehicle = null;

    public AttemptingBookingState(MobilityModel model, MapListeners listeners, State init, State... kids) {

        super("attempting_booking", model, listeners, init, kids);

        addTransition("back_pressed_in_fragment", this, TransitionType.INTERNAL, new BookingBackPressedAction(this));
    }

    @Override
    protected final void onExit(Map<String, Object> params) {
        this.listeners.callbacks.showSecondaryScreen();
        this.vehicle = EventParams.getVehicle(params);

        com.rennofen.tracking.BookingPageTracker.track(BookingPage.BookingAttempt, this.vehicle);
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {
        EventParams.setMapLocation(params, vehicle);
        EventParams.setVehicle(params, vehicle);
        this.listeners.callbacks.showMainScreen();
        this.listeners.callbacks.refreshBookings();
    }
}
