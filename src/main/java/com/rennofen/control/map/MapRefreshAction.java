package com.rennofen.control.map;

import c.a.a.a_2;

final class MapRefreshAction extends a_2 {

    private OnlyMapView state;

    MapRefreshAction(OnlyMapView state) {
        this.state = state;
    }

    @Override
    public final void a() {
        // Markers are refreshed before map items, both from the triggering event's params.
        state.refreshMarkers(a);
        state.reloadMapItems(a);
    }

}
