/*
 * Transition action that re-posts the context it runs with as manual_third_party_app on the
 * processor's state machine.
 */
package com.rennofen.control.booking.processing;

import fsm.engine.core.Action;

final class ManualThirdPartyAppAction extends Action {
    private BookingProcessor processor;

    ManualThirdPartyAppAction(BookingProcessor processor) {
        this.processor = processor;
    }

    @Override
    public final void execute() {
        processor.getStateMachine().post("manual_third_party_app", context);
    }
}
