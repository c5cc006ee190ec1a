/*
 * Action that BaseEventController's constructor registers; when executed it calls the static
 * BaseEventController.onExitState hook.
 */
package com.rennofen.control.booking;

import fsm.engine.core.Action;

final class StateExitAction extends Action {
    private BaseEventController owner;

    StateExitAction(BaseEventController owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        BaseEventController.onExitState();
    }
}
