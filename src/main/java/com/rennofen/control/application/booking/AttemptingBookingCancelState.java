/*
 * Container for cancelling a booking. Its own hooks only switch screens: entering shows the main
 * screen and leaving shows the secondary screen. The child states passed in as init and kids do
 * the actual work.
 */
package com.rennofen.control.application.booking;


import com.rennofen.control.booking.CompositeEventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

import fsm.engine.core.State;
import java.util.Map;

/**
 * Container for booking cancellation.
 *
 */
public class AttemptingBookingCancelState extends CompositeEventController {

    private static final String TAG = AttemptingBookingCancelState.class.getSimpleName();

    public AttemptingBookingCancelState(MobilityModel model, MapListeners listeners, State init, State... kids) {
        super("attempting_booking_cancel", model, listeners, init, kids);
    }

    @Override
    protected final void onExit(Map<String, Object> params) {
        this.listeners.callbacks.showSecondaryScreen();
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {
        this.listeners.callbacks.showMainScreen();
    }
}
