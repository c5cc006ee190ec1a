package com.rennofen.control.map;

import c.a.a.a_2;

/**
 * Passes the triggering event's params to OnlyMapView as given.
 */
final class UserLocationTapAction extends a_2 {

    private OnlyMapView state;

    UserLocationTapAction(OnlyMapView state) {
        this.state = state;
    }

    @Override
    public final void a() {
        state.centerOnUserLocation(a);
    }

}
