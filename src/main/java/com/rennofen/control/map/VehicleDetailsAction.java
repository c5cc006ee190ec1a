package com.rennofen.control.map;

import c.a.a.a_2;

final class VehicleDetailsAction extends a_2 {

    private VehicleDetailsState state;

    VehicleDetailsAction(VehicleDetailsState state) {
        this.state = state;
    }

    @Override
    public final void a() {
        // Reloads and shows again the vehicle carried by the directions event.
        state.loadVehicle(a);
    }

}
