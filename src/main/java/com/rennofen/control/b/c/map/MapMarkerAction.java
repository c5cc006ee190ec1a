package com.rennofen.control.b.c.map;

import fsm.engine.core.Action;

/**
 * Passes the triggering event's params to OnlyMapView as given.
 */
final class MapMarkerAction extends Action {

    private OnlyMapView state;

    MapMarkerAction(OnlyMapView state) {
        this.state = state;
    }

    @Override
    public final void execute() {
        state.showItemMarkers(context);
    }

}
