package com.rennofen.control.b.c.map;

import fsm.engine.core.Action;

final class RouteLocationTapAction extends Action {

    private ShowingRouteState state;

    RouteLocationTapAction(ShowingRouteState state) {
        this.state = state;
    }

    @Override
    public final void execute() {
        // Centers the map on the user while the route state stays active.
        state.repository.mapView.centerOnUserLocation(false);
    }

}
