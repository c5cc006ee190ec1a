/*
 * Handles credentials_list_changed in the side menu. It joins the ids of the active providers into
 * the tracker's shared providers field and then refreshes the navigation, so tracking carries the
 * new provider set.
 */
package com.rennofen.control.view;


import com.rennofen.tracking.PiwikTracker;
import com.rennofen.model.v2.pojo.Provider;

import fsm.engine.core.Action;
import java.util.List;

final class CredentialsListAction extends Action {

   private UpdatingSideMenuView owner;

   CredentialsListAction(UpdatingSideMenuView owner) {
      this.owner = owner;
   }

   @Override
   public final void execute() {
      List<Provider> providers = owner.model.configCache.configuration.getActiveProviders();
      String providerIds = PiwikTracker.joinProviderIds(providers);
      PiwikTracker.Instance.providers = providerIds;
      owner.listeners.callbacks.refreshNavigation();
   }
}
