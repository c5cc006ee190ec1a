package com.rennofen.control.application.booking;

import fsm.engine.core.Action;


/**
 * Turns a back press during the booking flow into an "aborted" event.
 */

final class BookingBackPressedAction extends Action {

    private AttemptingBookingState owner = null;

    BookingBackPressedAction(AttemptingBookingState owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        // Re-fires as "aborted", passing on the inherited context.
        this.owner.getStateMachine().post("aborted", context);
    }
}
