package com.rennofen.control.booking.processing;

import c.a.a.a_2;

final class ManualBookingFailedAction extends a_2 {
    private BookingProcessor processor;

    ManualBookingFailedAction(BookingProcessor processor) {
        this.processor = processor;
    }

    @Override
    public final void a() {
        // Re-raises the outcome as manual_booking_failed, passing a on unchanged.
        processor.f().a("manual_booking_failed", a);
    }
}
