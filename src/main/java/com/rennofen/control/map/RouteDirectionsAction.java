/*
 * On a directions_loaded that passes RouteMatchCondition, redraws the route in ShowingRouteState
 * from the event's params, which also become its lastParams.
 */
package com.rennofen.control.map;

import fsm.engine.core.Action;


final class RouteDirectionsAction extends Action {

    private ShowingRouteState state;

    RouteDirectionsAction(ShowingRouteState state) {
        this.state = state;
    }

    @Override
    public final void execute() {
        state.showRoute(context);
    }

}
