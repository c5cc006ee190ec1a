/*
 * Action that, when executed, hands its context map to the owner's protected onExit(Map) hook.
 */
package com.rennofen.control.booking;

import fsm.engine.core.Action;

final class CompositeExitAction extends Action {
    private CompositeEventController owner;

    CompositeExitAction(CompositeEventController owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        owner.onExit(context);
    }
}
