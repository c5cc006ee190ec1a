/*
 * Parallel state named side_menu_region that runs the given state machines side by side.
 */
package com.rennofen.control.view;

import fsm.engine.core.ParallelState;
import fsm.engine.core.StateMachine;

public class SideMenuRegion extends ParallelState {

   @SuppressWarnings("unused")
   private static final String TAG = SideMenuRegion.class.getSimpleName();

   public SideMenuRegion(final StateMachine... substates) {
      super("side_menu_region", substates);
   }
}
