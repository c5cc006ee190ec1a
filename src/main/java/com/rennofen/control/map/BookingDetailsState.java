/*
 * Shows the details of one booking and hides them again, choosing which booking from the event
 * params. onExit picks the booking, marks it seen, pauses the map, shows the details and asks for
 * location updates. onEnter hides the details, resumes the map and removes the location listener
 * that those updates registered. Both hooks use the model's locationRequester, so each guards it
 * with a null check.
 */
package com.rennofen.control.map;

import com.google.android.gms.location.LocationServices;
import com.rennofen.control.booking.CompositeEventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.LocationRequester;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.RequestParams;
import com.rennofen.model.v2.pojo.Booking;

import fsm.engine.core.State;
import java.util.Map;
import java.util.Set;


public class BookingDetailsState extends CompositeEventController {

    private static final String TAG = BookingDetailsState.class.getSimpleName();

    /**
     * Booking picked by onExit; it stays set after onEnter.
     */
    private Booking booking;

    public BookingDetailsState(MobilityModel model, MapListeners listeners, State initial, State... states) {
        super("booking_details", model, listeners, initial, states);
    }

    @Override
    protected final void onExit(Map<String, Object> params) {
        // Priority is the first unseen booking, else the session's booking, else the plain booking
        // param. With two unseen bookings, the one the set's iterator returns first wins and the
        // other stays unseen.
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

        booking.setSeen();
        listeners.mapView.pauseMap();
        listeners.callbacks.showBookingDetails(booking);
        if (model.locationRequester != null) {
            model.locationRequester.requestLocationUpdates();
        }
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {
        listeners.callbacks.hideBookingDetails();
        listeners.mapView.resumeMap();
        if (model.locationRequester != null) {
            // stop the location updates requested for the booking details
            LocationRequester requester = model.locationRequester;
            // Updates are removed only while the client is connected and a listener exists.
            // Clearing the listener afterwards makes a second onEnter skip the removal.
            if (requester.apiClient.isConnected() && requester.locationListener != null) {
                LocationServices.FusedLocationApi.removeLocationUpdates(requester.apiClient, requester.locationListener);
                requester.locationListener = null;
            }
        }
    }

}
