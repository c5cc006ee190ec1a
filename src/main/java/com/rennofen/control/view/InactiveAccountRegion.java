/*
 * Composite state named showing_inactive_account. Its only step of its own is hiding the sign-in
 * control through the callbacks on entry; it mirrors ActiveAccountRegion, which hides sign-out
 * instead.
 */
package com.rennofen.control.view;


import com.rennofen.control.booking.CompositeEventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

import fsm.engine.core.State;
import java.util.Map;

public class InactiveAccountRegion extends CompositeEventController {

   @SuppressWarnings("unused")
   private static final String TAG = InactiveAccountRegion.class.getSimpleName();

   public InactiveAccountRegion(final MobilityModel model, final MapListeners callback, final State state,
         final State... substates) {
      super("showing_inactive_account", model, callback, state, substates);
   }

   @Override
   protected final void onEnter(final Map<String, Object> params) {
      listeners.callbacks.hideSignIn();
   }
}
