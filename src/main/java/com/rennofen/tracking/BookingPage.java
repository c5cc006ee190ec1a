/*
 * Names the screens of the booking flow; toString returns each constant's hyphenated label, which
 * PiwikTracker passes as the event category.
 */
package com.rennofen.tracking;

public enum BookingPage {

    VehicleSelect("select"),
    VehicleDetails("details"),
    BookingAttempt("booking-attempt"),
    BookingAborted("booking-aborted"),
    BookingFailed("booking-failed"),
    BookingSuccess("booking-success"),
    BookingCancelled("booking-canceled"),
    RatingSuccess("rating-success");

    private final String value;

    private BookingPage(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value;
    }
}
