package com.rennofen.control.map;

import c.a.a.a_2;

final class RouteDirectionsAction extends a_2 {

    private ShowingRouteState state;

    RouteDirectionsAction(ShowingRouteState state) {
        this.state = state;
    }

    @Override
    public final void a() {
        // Redraws the route from the directions event, which also replaces lastParams.
        state.showRoute(a);
    }

}
