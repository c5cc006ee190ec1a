package com.rennofen.control.map;

import fsm.engine.core.Action;


final class RouteLocationTapAction extends Action {

    private ShowingRouteState state;

    RouteLocationTapAction(ShowingRouteState state) {
        this.state = state;
    }

    @Override
    public final void execute() {
        // Fits the camera to the route while the route state stays active.
        state.listeners.mapView.fitCameraToSelection(false);
    }

}
