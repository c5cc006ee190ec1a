package com.rennofen.control.b.c.map;

import c.a.a.a_2;

final class RouteLocationTapAction extends a_2 {

    private ShowingRouteState state;

    RouteLocationTapAction(ShowingRouteState state) {
        this.state = state;
    }

    @Override
    public final void a() {
        // Centers the map on the user while the route state stays active.
        state.repository.mapView.fitCameraToSelection(false);
    }

}
