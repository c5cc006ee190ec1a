package com.rennofen.control.b.c.map;

import fsm.engine.core.Action;

/**
 * Passes the triggering event's params to OnlyMapView as given.
 */
final class MapRouteAction extends Action {

    private OnlyMapView state;

    MapRouteAction(OnlyMapView state) {
        this.state = state;
    }

    @Override
    public final void execute() {
        state.showRoute(context);
    }

}
