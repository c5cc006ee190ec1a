package com.rennofen.control.application.booking;

import c.a.a.a_2;

/**
 * Turns a back press during the booking flow into an "aborted" event.
 */

final class BookingBackPressedAction extends a_2 {

    private AttemptingBookingState owner = null;

    BookingBackPressedAction(AttemptingBookingState owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        // Re-fires as "aborted", passing on the inherited field a.
        this.owner.f().a("aborted", a);
    }
}
