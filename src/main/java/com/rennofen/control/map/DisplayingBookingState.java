/*
 * On entry, picks the booking to display, marks it seen and starts a directions request from the
 * user's location to its vehicle. When directions_loaded arrives, BookingDirectionsAction attaches
 * the event's vehicle to that booking and shows the details.
 */
package com.rennofen.control.map;

import com.rennofen.control.booking.EventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.RequestParams;
import com.rennofen.model.v2.pojo.Booking;

import fsm.engine.core.TransitionType;
import java.util.Map;
import java.util.Set;


public class DisplayingBookingState extends EventController {

    private static final String TAG = DisplayingBookingState.class.getSimpleName();

    /**
     * Package-private so that BookingDirectionsAction can read and update the booking chosen on
     * entry.
     */
    Booking booking;

    public DisplayingBookingState(MobilityModel model, MapListeners listeners) {
        super("displaying_booking_details", model, listeners);
        addTransition("directions_loaded", this, TransitionType.INTERNAL, new BookingDirectionsAction(this));
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {
        super.onEnter(params);

        // Same priority as BookingDetailsState: the first unseen booking, then the session's
        // booking, then the booking param.
        Set<Booking> bookings = EventParams.getUnseenBookings(params);
        RequestParams session = EventParams.getBookingSession(params);
        if (bookings != null && !bookings.isEmpty()) {
            booking = bookings.iterator().next();
        }
        else if (session != null) {
            booking = session.booking;
        }
        else {
            booking = EventParams.getBooking(params);
        }

        // With no booking in any param, nothing is marked seen and no directions are requested.
        if (booking != null) {
            booking.setSeen();
            booking.getVehicle().retrieveDirections(listeners.mapView.getUserLocation());
        }
    }

}
