package com.rennofen.control.view;

import c.a.a.g;

import com.rennofen.control.booking.CompositeEventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

/**
 * Composite state named navigating_side_menu; it only forwards the state and substates to
 * CompositeEventController.
 */
public class NavigatingSideMenuRegion extends CompositeEventController {

   @SuppressWarnings("unused")
   private static final String TAG = NavigatingSideMenuRegion.class.getSimpleName();

   public NavigatingSideMenuRegion(final MobilityModel model, final MapListeners repository, final g state,
         final g... substates) {
      super("navigating_side_menu", model, repository, state, substates);
   }
}
