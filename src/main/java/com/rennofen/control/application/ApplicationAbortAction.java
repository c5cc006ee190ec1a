package com.rennofen.control.application;

import c.a.a.a_2;

/**
 * Runs when the application state receives an "aborted" event.
 */

final class ApplicationAbortAction extends a_2 {

    private ApplicationState state = null;

    ApplicationAbortAction(ApplicationState state) {
        this.state = state;
    }

    @Override
    public final void a() {
        // Delegates to the owning state, so the reset itself stays in ApplicationState.
        this.state.abort();
    }
}
