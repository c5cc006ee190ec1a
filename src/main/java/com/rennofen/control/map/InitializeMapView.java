package com.rennofen.control.map;

import com.rennofen.control.booking.EventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

import java.util.Map;

public class InitializeMapView extends EventController {

   @SuppressWarnings("unused")
   private static final String TAG = InitializeMapView.class.getSimpleName();

   public InitializeMapView(final MobilityModel model, final MapListeners listeners) {
      super("initialize_map_view", model, listeners);
   }

   @Override
   protected final void onEnter(final Map<String, Object> params) {
      listeners.mapView.loadMap();
   }

   /**
    * On leaving, the map zooms to the user's location, and then a location is requested from the
    * model.
    */
   @Override
   protected final void onExit(final Map<String, Object> params) {
      listeners.mapView.zoomToUserLocation();
      model.requestLocation();
   }
}
