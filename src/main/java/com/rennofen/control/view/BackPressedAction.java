package com.rennofen.control.view;

import c.a.a.a_2;

final class BackPressedAction extends a_2 {

   private UpdatingSideMenuView owner;

   BackPressedAction(UpdatingSideMenuView owner) {
      this.owner = owner;
   }

   @Override
   public final void a() {
      // Back in the side menu only hides home, with no other step here.
      owner.repository.homeView.closeSideMenu();
   }
}
