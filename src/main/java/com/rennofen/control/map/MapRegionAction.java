package com.rennofen.control.map;

import fsm.engine.core.Action;


final class MapRegionAction extends Action {

    private OnlyMapView state;

    MapRegionAction(OnlyMapView state) {
        this.state = state;
    }

    @Override
    public final void execute() {
        // A region change refreshes only map items; markers stay as they are.
        state.reloadMapItems(context);
    }

}
