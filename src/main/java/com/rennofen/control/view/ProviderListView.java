/*
 * State showing_provider_list: entry closes the side menu and then shows the provider list, and
 * exit hides only the list. While the state is active, credentials_list_changed is handled by
 * CredentialsListChangedAction, which refreshes the shown list.
 */
package com.rennofen.control.view;


import com.rennofen.control.booking.EventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

import fsm.engine.core.TransitionType;
import java.util.Map;

public class ProviderListView extends EventController {

   private static final String TAG = ProviderListView.class.getSimpleName();

   public ProviderListView(final MobilityModel model, final MapListeners callback) {
      super("showing_provider_list", model, callback);
      then("credentials_list_changed", this, TransitionType.INTERNAL, new CredentialsListChangedAction(this));
   }

   @Override
   protected final void onEnter(final Map<String, Object> params) {
      listeners.homeView.closeSideMenu();
      listeners.callbacks.showProviderList();
   }

   @Override
   protected final void onExit(final Map<String, Object> params) {
      listeners.callbacks.hideProviderList();
   }
}
