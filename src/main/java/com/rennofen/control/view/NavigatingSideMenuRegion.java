/*
 * Defines no steps or event handlers of its own, so entering, leaving and event routing are left
 * wholly to CompositeEventController.
 */
package com.rennofen.control.view;


import com.rennofen.control.booking.CompositeEventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import fsm.engine.core.State;

/**
 * Composite state named navigating_side_menu; it only forwards the state and substates to
 * CompositeEventController.
 */
public class NavigatingSideMenuRegion extends CompositeEventController {

   @SuppressWarnings("unused")
   private static final String TAG = NavigatingSideMenuRegion.class.getSimpleName();

   /**
    * The varargs substates may be empty; the state and substates go to the superclass in the order
    * given.
    */
   public NavigatingSideMenuRegion(final MobilityModel model, final MapListeners listeners, final State state,
         final State... substates) {
      super("navigating_side_menu", model, listeners, state, substates);
   }
}
