package com.rennofen.control.map;

import c.a.a.g;

import com.rennofen.control.booking.CompositeEventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

/**
 * Composite state named map_item_list; the state and substates go to CompositeEventController
 * unchanged.
 */
public final class MapItemListRegion extends CompositeEventController {

   public MapItemListRegion(final MobilityModel model, final MapListeners repository, final g state,
         final g... substates) {
      super("map_item_list", model, repository, state, substates);
   }
}
