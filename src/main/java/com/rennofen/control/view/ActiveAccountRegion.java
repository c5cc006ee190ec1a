/*
 * Composite state named showing_active_account. Its only step of its own is hiding the sign-out
 * control through the callbacks on entry, and nothing is undone on exit.
 */
package com.rennofen.control.view;


import com.rennofen.control.booking.CompositeEventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

import fsm.engine.core.State;
import java.util.Map;

public class ActiveAccountRegion extends CompositeEventController {

   @SuppressWarnings("unused")
   private static final String TAG = ActiveAccountRegion.class.getSimpleName();

   public ActiveAccountRegion(final MobilityModel model, final MapListeners callback, final State state,
         final State... substates) {
      super("showing_active_account", model, callback, state, substates);
   }

   @Override
   protected final void onEnter(final Map<String, Object> params) {
      listeners.callbacks.hideSignOut();
   }
}
