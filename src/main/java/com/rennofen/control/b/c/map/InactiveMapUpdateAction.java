package com.rennofen.control.b.c.map;

import fsm.engine.core.Action;

final class InactiveMapUpdateAction extends Action {

    private InactiveMapViewState state;

    InactiveMapUpdateAction(InactiveMapViewState state) {
        this.state = state;
    }

    @Override
    public final void execute() {
        // Applies the inactive map view again whenever the user location changes.
        state.showMap();
    }

}
