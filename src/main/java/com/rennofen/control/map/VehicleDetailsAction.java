/*
 * On directions_loaded in VehicleDetailsState, reloads and shows the vehicle from that event's
 * params.
 */
package com.rennofen.control.map;

import fsm.engine.core.Action;


final class VehicleDetailsAction extends Action {

    private VehicleDetailsState state;

    VehicleDetailsAction(VehicleDetailsState state) {
        this.state = state;
    }

    @Override
    public final void execute() {
        state.loadVehicle(context);
    }

}
