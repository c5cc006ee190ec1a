package com.rennofen.control.view;

import c.a.a.a_2;

import com.rennofen.tracking.PiwikTracker;
import com.rennofen.model.v2.pojo.Provider;

import java.util.List;

final class CredentialsListAction extends a_2 {

   private UpdatingSideMenuView owner;

   CredentialsListAction(UpdatingSideMenuView owner) {
      this.owner = owner;
   }

   @Override
   public final void a() {
      // Same steps as ConfigurationUpdatedAction in this package; any change to one should be made
      // in the other.
      List<Provider> providers = owner.model.configCache.configuration.getActiveProviders();
      String providerIds = PiwikTracker.joinProviderIds(providers);
      PiwikTracker.Instance.providers = providerIds;
      owner.repository.callbacks.refreshNavigation();
   }
}
