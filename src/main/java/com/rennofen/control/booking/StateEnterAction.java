/*
 * Action that BaseEventController's constructor registers; when executed it calls the static
 * BaseEventController.onEnterState hook.
 */
package com.rennofen.control.booking;

import fsm.engine.core.Action;

final class StateEnterAction extends Action {
    private BaseEventController owner;

    StateEnterAction(BaseEventController owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        BaseEventController.onEnterState();
    }
}
