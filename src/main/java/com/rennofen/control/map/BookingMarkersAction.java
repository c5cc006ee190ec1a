/*
 * An action that, when executed, has its OnlyMapView show the open booking markers, passing the
 * action's inherited context.
 */
package com.rennofen.control.map;

import fsm.engine.core.Action;


final class BookingMarkersAction extends Action {

    private OnlyMapView state;

    BookingMarkersAction(OnlyMapView state) {
        this.state = state;
    }

    @Override
    public final void execute() {
        state.showOpenBookingMarkers(context);
    }

}
