package com.rennofen.control.map;

import fsm.engine.core.Action;


final class MapRefreshAction extends Action {

    private OnlyMapView state;

    MapRefreshAction(OnlyMapView state) {
        this.state = state;
    }

    @Override
    public final void execute() {
        // Markers are refreshed before map items, both from the triggering event's params.
        state.refreshMarkers(context);
        state.reloadMapItems(context);
    }

}
