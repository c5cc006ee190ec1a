package com.rennofen.control.b.c.map;

import fsm.engine.core.Action;

final class MapRegionAction extends Action {

    private OnlyMapView state;

    MapRegionAction(OnlyMapView state) {
        this.state = state;
    }

    @Override
    public final void execute() {
        // A region change refreshes only routes; markers stay as they are.
        state.refreshRoutes(context);
    }

}
