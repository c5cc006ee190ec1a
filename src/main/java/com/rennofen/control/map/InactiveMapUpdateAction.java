package com.rennofen.control.map;

import c.a.a.a_2;

final class InactiveMapUpdateAction extends a_2 {

    private InactiveMapViewState state;

    InactiveMapUpdateAction(InactiveMapViewState state) {
        this.state = state;
    }

    @Override
    public final void a() {
        // Centres the map on the user again whenever the user location changes.
        state.centerOnUserLocation();
    }

}
