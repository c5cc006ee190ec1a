package com.rennofen.tracking;

import com.rennofen.model.v2.pojo.Booking;
import com.rennofen.model.v2.pojo.MapItem;

/**
 * The flow's booking-page tracking: each call reports the page as a Piwik event named by the
 * provider and the id of the vehicle, site or booking, with "nil" for a missing item.
 */
public final class BookingPageTracker {

    public static void track(BookingPage page, MapItem item) {
        PiwikTracker.Instance.trackEventNoValue(page, item == null ? "nil" : item.getProviderId(),
                item == null ? "nil" : item.getId());
    }

    public static void track(BookingPage page, Booking booking) {
        PiwikTracker.Instance.trackEventNoValue(page, booking == null ? "nil" : booking.getProviderId(),
                booking == null ? "nil" : booking.getBookingId());
    }
}
