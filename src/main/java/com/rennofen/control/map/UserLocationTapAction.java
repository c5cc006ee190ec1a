/*
 * An action whose execute has its OnlyMapView centre on the user location, passing the action's
 * inherited context.
 */
package com.rennofen.control.map;

import fsm.engine.core.Action;


final class UserLocationTapAction extends Action {

    private OnlyMapView state;

    UserLocationTapAction(OnlyMapView state) {
        this.state = state;
    }

    @Override
    public final void execute() {
        state.centerOnUserLocation(context);
    }

}
