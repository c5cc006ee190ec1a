/*
 * On a click, puts the fragment's booking into a new EventParams map and posts it as
 * "rate_booking" through the fragment's tracker, leaving the rating to whatever handles that
 * event.
 */
package com.rennofen.booking.ui;

import android.view.View;

import com.rennofen.control.booking.EventParams;

import java.util.Map;

final class RateBookingClickListener implements View.OnClickListener {

    private BookingSummaryFragment fragment;

    RateBookingClickListener(BookingSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View target) {
        Map<String, Object> values = EventParams.newParams();
        EventParams.setBooking(values, fragment.booking);
        fragment.tracker.post("rate_booking", values);
    }
}
