package com.rennofen.control.map;

import c.a.a.d_2;

import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.MapItem;

import java.util.Map;

final class DirectionsFilter implements d_2 {

   private InfoPopup owner;

   DirectionsFilter(InfoPopup owner) {
      this.owner = owner;
   }

   @Override
   public final boolean a(final Map<String, Object> params) {
      MapItem mapLocation = EventParams.getMapLocation(params);
      // Compares by hash code; selectedItem must be set by onEnter before this runs.
      return (owner.selectedItem.hashCode() == mapLocation.hashCode());
   }
}
