/*
 * When executed, reads the active providers of the owner's cached configuration, stores their
 * joined ids on the shared PiwikTracker instance, then asks the owner's callbacks to refresh the
 * navigation.
 */
package com.rennofen.control.view;


import com.rennofen.tracking.PiwikTracker;
import com.rennofen.model.v2.pojo.Provider;

import fsm.engine.core.Action;
import java.util.List;

final class ConfigurationUpdatedAction extends Action {

   private UpdatingSideMenuView owner;

   ConfigurationUpdatedAction(UpdatingSideMenuView owner) {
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
