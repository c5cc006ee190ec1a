package com.rennofen.control.map;

import fsm.engine.core.Action;


final class InactiveMapUpdateAction extends Action {

    private InactiveMapViewState state;

    InactiveMapUpdateAction(InactiveMapViewState state) {
        this.state = state;
    }

    @Override
    public final void execute() {
        // Centres the map on the user again whenever the user location changes.
        state.centerOnUserLocation();
    }

}
