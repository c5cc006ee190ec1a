/*
 * Holds one provider's bookings in a set and owns the BookingApi that fills it. put keeps at most
 * one entry per id. Lookups scan the whole set, so each one takes time linear in the set's size.
 */
package com.rennofen.model.v2;

import com.rennofen.control.network.ApiClient;
import com.rennofen.model.v2.pojo.Booking;
import com.rennofen.model.v2.pojo.Provider;

import fsm.engine.core.EventBus;
import java.util.HashSet;
import java.util.Set;


public class BookingCache {

    @SuppressWarnings("unused")
    private static final String TAG = BookingCache.class.getSimpleName();

    public BookingApi api;
    Provider provider;
    public HashSet<Booking> bookings = new HashSet<>();

    public BookingCache(ApiClient client, Provider provider, EventBus listener) {
        this.provider = provider;
        this.api = new BookingApi(this, client, listener);
    }

    public final Booking findById(final String id) {

        Booking booking = null;

        for (Booking entry : bookings) {
            // Returns the first match, or null when no entry has the id.
            if (entry.getId().equals(id)) {
                booking = entry;
                break;
            }
        }

        return booking;
    }

    public final Set<Booking> filterByStatus(Booking.Status status) {

        Set<Booking> matching = new HashSet<>();

        for (Booking booking : this.bookings) {
            // Entries with no visibility or marked DELETING are excluded, whatever their status.
            if (booking.getVisibility() != null
                    && !booking.getVisibility().equals(Booking.Visibility.DELETING)
                    && booking.getStatus() != null
                    && booking.getStatus().equals(status)) {
                matching.add(booking);
            }
        }

        return matching;
    }

    public final void put(Booking booking) {

        Booking cached = findById(booking.getId());

        if (cached != null) {
            // The new booking inherits the cached visibility, so a refresh keeps an existing
            // UNSEEN or DELETING mark.
            copyVisibility(cached, booking);
            this.bookings.remove(cached);
        }

        this.bookings.add(booking);
    }

    static void copyVisibility(Booking from, Booking to) {
        to.setVisibility(from.getVisibility());
    }
}
