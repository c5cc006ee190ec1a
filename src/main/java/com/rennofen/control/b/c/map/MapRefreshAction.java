package com.rennofen.control.b.c.map;

import fsm.engine.core.Action;

final class MapRefreshAction extends Action {

    private OnlyMapView state;

    MapRefreshAction(OnlyMapView state) {
        this.state = state;
    }

    @Override
    public final void execute() {
        // Markers are refreshed before routes, both from the triggering event's params.
        state.refreshMarkers(context);
        state.refreshRoutes(context);
    }

}
