package com.rennofen.control.view;

import c.a.a.a_2;

final class CredentialsListChangedAction extends a_2 {

   private ProviderListView owner;

   CredentialsListChangedAction(ProviderListView owner) {
      this.owner = owner;
   }

   @Override
   public final void a() {
      // Reloads the providers only; the list view stays open.
      owner.repository.callbacks.refreshProviderList();
   }
}
