/*
 * Composite state named map_region that holds the given state and substates. It defines no enter,
 * exit or transitions here, so its behaviour comes from its children and base class.
 */
package com.rennofen.control.map;


import com.rennofen.control.booking.CompositeEventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import fsm.engine.core.State;

public class MapRegion extends CompositeEventController {

   @SuppressWarnings("unused")
   private static final String TAG = MapRegion.class.getSimpleName();

   public MapRegion(final MobilityModel model, final MapListeners listeners, final State state,
         final State... substates) {
      super("map_region", model, listeners, state, substates);
   }
}
