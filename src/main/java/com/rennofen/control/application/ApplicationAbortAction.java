package com.rennofen.control.application;

import fsm.engine.core.Action;


/**
 * Runs when the application state receives an "aborted" event.
 */

final class ApplicationAbortAction extends Action {

    private ApplicationState state = null;

    ApplicationAbortAction(ApplicationState state) {
        this.state = state;
    }

    @Override
    public final void execute() {
        // Delegates to the owning state, so the reset itself stays in ApplicationState.
        this.state.abort();
    }
}
