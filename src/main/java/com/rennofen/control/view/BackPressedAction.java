package com.rennofen.control.view;

import fsm.engine.core.Action;


final class BackPressedAction extends Action {

   private UpdatingSideMenuView owner;

   BackPressedAction(UpdatingSideMenuView owner) {
      this.owner = owner;
   }

   @Override
   public final void execute() {
      // Back in the side menu only closes the side menu, with no other step here.
      owner.listeners.homeView.closeSideMenu();
   }
}
