/*
 * Handles marker taps the cluster manager does not claim by looking for a booking whose id equals
 * the marker's title, posting booking_marker_tapped when one is found.
 */
package com.rennofen.booking.ui;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.rennofen.control.booking.EventParams;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.Booking;
import com.rennofen.model.v2.pojo.Configuration;
import com.rennofen.model.v2.pojo.Provider;

import java.util.HashMap;

final class MarkerClickHandler implements GoogleMap.OnMarkerClickListener{
    private MapFragment owner;

    MarkerClickHandler(MapFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Cluster markers go to the cluster manager first; when it accepts the tap the method just
        // returns true.
        if (!owner.clusterManager.onMarkerClick(marker)) {

            MobilityModel model = owner.dataStore;
            String markerId = marker.getTitle();
            Configuration configuration = model.configCache.configuration;

            // booking markers carry the booking id as their title
            Booking booking = null;
            if (configuration != null) {
                // The labeled break ends both loops at the first match, so if two providers hold
                // the same booking id the earlier provider's booking wins.
                search:
                for (Provider provider : configuration.getProviderList()) {
                    for (Booking candidate : provider.getBookingCache().bookings) {
                        if (candidate.getBookingId().equals(markerId)) {
                            booking = candidate;
                            break search;
                        }
                    }
                }
            }

            if (booking == null) {
                // No configuration or no matching booking returns false, which lets the map apply
                // its default marker behavior.
                return false;
            }

            HashMap<String, Object> params = new HashMap<String, Object>();
            EventParams.setBooking(params, booking);
            owner.sendEvent("booking_marker_tapped", params);
        }
        return true;
    }
}
