/*
 * Guard for directions_loaded in ShowingRouteState. It passes when the event's map item sits where
 * the item from the state's last params sits, comparing the hash codes of their positions.
 */
package com.rennofen.control.map;

import com.rennofen.model.v2.pojo.MapItem;

import fsm.engine.core.Guard;
import java.util.Map;


final class RouteMatchCondition implements Guard {

    private ShowingRouteState state;

    RouteMatchCondition(ShowingRouteState state) {
        this.state = state;
    }

    // matches when the loaded directions belong to the item whose route is shown
    @Override
    public final boolean matches(Map<String, Object> params) {
        // For both the event and lastParams, findMapItem prefers the map location and falls back
        // to the vehicle param.
        MapItem target = ShowingRouteState.findMapItem(params);
        MapItem last = ShowingRouteState.findMapItem(state.lastParams);

        MapItem targetVehicle = ShowingRouteState.findMapItem(params);
        MapItem lastVehicle = ShowingRouteState.findMapItem(state.lastParams);

        // A null target fails the guard. Equal positions give equal hash codes, so an event for
        // the same spot passes.
        return (target != null && (last.getPosition().hashCode() == target.getPosition().hashCode())) ||
                (targetVehicle != null && (lastVehicle.getPosition().hashCode() == targetVehicle.getPosition().hashCode()));
    }

}
