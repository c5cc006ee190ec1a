package com.rennofen.control.map;

import c.a.a.a_2;

final class MapRegionAction extends a_2 {

    private OnlyMapView state;

    MapRegionAction(OnlyMapView state) {
        this.state = state;
    }

    @Override
    public final void a() {
        // A region change refreshes only map items; markers stay as they are.
        state.reloadMapItems(a);
    }

}
