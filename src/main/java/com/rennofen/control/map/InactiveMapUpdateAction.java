package com.rennofen.control.map;

import c.a.a.a_2;

final class InactiveMapUpdateAction extends a_2 {

    private InactiveMapViewState state;

    InactiveMapUpdateAction(InactiveMapViewState state) {
        this.state = state;
    }

    @Override
    public final void a() {
        // Applies the inactive map view again whenever the user location changes.
        state.showMap();
    }

}
