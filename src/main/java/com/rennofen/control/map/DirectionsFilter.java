/*
 * Guards the directions_loaded transition of InfoPopup: it passes only when the map location in
 * the event params has the same hash code as the popup's selected item.
 */
package com.rennofen.control.map;


import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.MapItem;

import fsm.engine.core.Guard;
import java.util.Map;

final class DirectionsFilter implements Guard {

   private InfoPopup owner;

   DirectionsFilter(InfoPopup owner) {
      this.owner = owner;
   }

   @Override
   public final boolean matches(final Map<String, Object> params) {
      MapItem mapLocation = EventParams.getMapLocation(params);
      return (owner.selectedItem.hashCode() == mapLocation.hashCode());
   }
}
