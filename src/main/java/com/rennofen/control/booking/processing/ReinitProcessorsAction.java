/*
 * Action that calls initProcessors, which sets the processor's regions to the single placeholder
 * machine waiting for configure_booking_processors.
 */
package com.rennofen.control.booking.processing;

import fsm.engine.core.Action;


final class ReinitProcessorsAction extends Action {
    private BookingProcessor processor;

    ReinitProcessorsAction(BookingProcessor processor) {
        this.processor = processor;
    }

    @Override
    public final void execute() {
        processor.initProcessors();
    }

}
