/*
 * Action that, when executed, hands its context map to the owner's protected onEnter(Map) hook.
 */
package com.rennofen.control.booking;

import fsm.engine.core.Action;

final class CompositeEnterAction extends Action {
    private CompositeEventController owner;

    CompositeEnterAction(CompositeEventController owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        owner.onEnter(context);
    }
}
