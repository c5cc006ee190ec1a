package com.rennofen.control.booking.processing;

import c.a.a.a_2;

final class ManualBookingSuccessAction extends a_2 {
    private BookingProcessor processor;

    ManualBookingSuccessAction(BookingProcessor processor) {
        this.processor = processor;
    }

    @Override
    public final void a() {
        // Re-raises the outcome as manual_booking_success, passing a on unchanged.
        processor.f().a("manual_booking_success", a);
    }
}
