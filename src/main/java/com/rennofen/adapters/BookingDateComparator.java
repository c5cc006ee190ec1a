/*
 * Orders two Booking objects by their usage end values with compareTo, so sorting with it puts the
 * earliest usage end first.
 */
package com.rennofen.adapters;

import com.rennofen.model.v2.pojo.Booking;

import java.util.Comparator;

final class BookingDateComparator implements Comparator {
    BookingDateComparator(BookingHistoryAdapter bookingHistoryAdapter) {
    }

    @Override
    public final int compare(Object o1, Object o2) {
        Booking b1 = (Booking) o1;
        Booking b2 = (Booking) o2;

        return b1.getUsageEnd().compareTo(b2.getUsageEnd());
    }
}
