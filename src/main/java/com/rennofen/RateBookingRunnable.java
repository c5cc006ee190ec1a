package com.rennofen;

import com.rennofen.model.v2.pojo.Configuration;

/**
 * When run, looks again whether the bookings for a rate_booking push can be opened.
 */
final class RateBookingRunnable implements Runnable {

    private MainActivity activity;
    private Configuration before;

    RateBookingRunnable(MainActivity activity, Configuration before) {
        this.activity = activity;
        this.before = before;
    }

    @Override
    public final void run() {
        activity.showBookingsToRate(before);
    }

}
