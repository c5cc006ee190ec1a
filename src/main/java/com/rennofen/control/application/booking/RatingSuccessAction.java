package com.rennofen.control.application.booking;

import fsm.engine.core.Action;


/**
 * Reports a successful rating with the payload of the triggering event.
 */

final class RatingSuccessAction extends Action {

    private PerformingRatingState owner = null;

    RatingSuccessAction(PerformingRatingState owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        // Forwards the inherited context as the payload of "rating_success".
        this.owner.getStateMachine().post("rating_success", this.context);
    }
}
