/*
 * Transition action run on a successful open-bookings retrieval; it re-posts its context as
 * open_bookings_updated on the processor's state machine.
 */
package com.rennofen.control.booking.processing;

import fsm.engine.core.Action;


final class OpenBookingsUpdatedAction extends Action {
    private BookingProcessor processor;

    OpenBookingsUpdatedAction(BookingProcessor processor) {
        this.processor = processor;
    }

    @Override
    public final void execute() {
        processor.getStateMachine().post("open_bookings_updated", context);
    }
}
