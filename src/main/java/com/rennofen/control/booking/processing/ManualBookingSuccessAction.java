/*
 * Transition action that re-posts the context it runs with as manual_booking_success on the
 * processor's state machine.
 */
package com.rennofen.control.booking.processing;

import fsm.engine.core.Action;


final class ManualBookingSuccessAction extends Action {
    private BookingProcessor processor;

    ManualBookingSuccessAction(BookingProcessor processor) {
        this.processor = processor;
    }

    @Override
    public final void execute() {
        processor.getStateMachine().post("manual_booking_success", context);
    }
}
