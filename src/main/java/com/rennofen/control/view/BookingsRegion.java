/*
 * Composite state named showing_bookings that groups the bookings substates. Its exit step runs
 * however the region is left, whichever substate was active.
 */
package com.rennofen.control.view;


import com.rennofen.control.booking.CompositeEventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

import fsm.engine.core.State;
import java.util.Map;

public class BookingsRegion extends CompositeEventController {

   @SuppressWarnings("unused")
   private static final String TAG = BookingsRegion.class.getSimpleName();

   public BookingsRegion(final MobilityModel model, final MapListeners listeners, final State state,
         final State... substates) {
      super("showing_bookings", model, listeners, state, substates);
   }

   @Override
   protected final void onExit(final Map<String, Object> params) {
      // Only exit is overridden: leaving closes the side menu first, then the bookings view.
      listeners.homeView.closeSideMenu();
      listeners.callbacks.goBack();
   }
}
