package com.rennofen.control.application.booking;

import c.a.a.a_2;

/**
 * Reports a successful rating with the payload of the triggering event.
 */

final class RatingSuccessAction extends a_2 {

    private PerformingRatingState owner = null;

    RatingSuccessAction(PerformingRatingState owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        // Forwards the inherited field a as the payload of "rating_success".
        this.owner.f().a("rating_success", this.a);
    }
}
