package com.rennofen.control.booking.processing;

import c.a.a.a_2;

final class OpenBookingsUpdatedAction extends a_2 {
    private BookingProcessor processor;

    OpenBookingsUpdatedAction(BookingProcessor processor) {
        this.processor = processor;
    }

    @Override
    public final void a() {
        // Re-raises as open_bookings_updated, passing a on unchanged.
        processor.f().a("open_bookings_updated", a);
    }
}
