package com.rennofen.control.booking.processing;

import c.a.a.a_2;

final class ReinitProcessorsAction extends a_2 {
    private BookingProcessor processor;

    ReinitProcessorsAction(BookingProcessor processor) {
        this.processor = processor;
    }

    /**
     * Drops any per-provider processors and goes back to the placeholder built by initProcessors.
     */
    @Override
    public final void a() {
        processor.initProcessors();
    }

}
