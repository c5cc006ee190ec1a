/*
 * Composite state named map_item_list that groups the given state and substates; it adds no enter
 * or exit steps of its own.
 */
package com.rennofen.control.map;


import com.rennofen.control.booking.CompositeEventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import fsm.engine.core.State;

public final class MapItemListRegion extends CompositeEventController {

   public MapItemListRegion(final MobilityModel model, final MapListeners listeners, final State state,
         final State... substates) {
      super("map_item_list", model, listeners, state, substates);
   }
}
