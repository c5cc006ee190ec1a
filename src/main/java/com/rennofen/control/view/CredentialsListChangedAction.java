/*
 * Handles credentials_list_changed in the provider list by asking the callbacks to refresh that
 * list.
 */
package com.rennofen.control.view;

import fsm.engine.core.Action;


final class CredentialsListChangedAction extends Action {

   private ProviderListView owner;

   CredentialsListChangedAction(ProviderListView owner) {
      this.owner = owner;
   }

   @Override
   public final void execute() {
      owner.listeners.callbacks.refreshProviderList();
   }
}
