/*
 * Shows the selected vehicle's details and fetches directions to it. On entry, loadVehicle reads
 * and shows the vehicle, and a directions request from the user location starts only if the
 * vehicle has no directions yet. Each directions_loaded reruns loadVehicle through
 * VehicleDetailsAction with that event's params.
 */
package com.rennofen.control.map;

import com.rennofen.control.booking.EventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.Vehicle;

import fsm.engine.core.TransitionType;
import java.util.Map;


public class VehicleDetailsState extends EventController {

    private static final String TAG = VehicleDetailsState.class.getSimpleName();

    /**
     * Last vehicle loaded; replaced on every loadVehicle call.
     */
    private Vehicle vehicle;

    public VehicleDetailsState(MobilityModel model, MapListeners listeners) {
        super("displaying_vehicle_details", model, listeners);
        addTransition("directions_loaded", this, TransitionType.INTERNAL, new VehicleDetailsAction(this));
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {
        super.onEnter(params);

        loadVehicle(params);
        if (vehicle.getDirections() == null) {
            vehicle.retrieveDirections(listeners.mapView.getUserLocation());
        }
    }

    void loadVehicle(Map<String, Object> params) {
        vehicle = EventParams.getVehicle(params);
        // The vehicle param wins; otherwise the map location is cast to Vehicle.
        if (vehicle == null) {
            vehicle = (Vehicle)EventParams.getMapLocation(params);
        }
        listeners.callbacks.showVehicleDetails(vehicle);
    }

}
