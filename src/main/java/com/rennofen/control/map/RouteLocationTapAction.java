package com.rennofen.control.map;

import c.a.a.a_2;

final class RouteLocationTapAction extends a_2 {

    private ShowingRouteState state;

    RouteLocationTapAction(ShowingRouteState state) {
        this.state = state;
    }

    @Override
    public final void a() {
        // Fits the camera to the route while the route state stays active.
        state.repository.mapView.fitCameraToSelection(false);
    }

}
