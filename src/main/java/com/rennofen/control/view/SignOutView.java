package com.rennofen.control.view;

import com.rennofen.control.booking.EventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.Provider;

import java.util.Map;

public class SignOutView extends EventController {

   @SuppressWarnings("unused")
   private static final String TAG = SignOutView.class.getSimpleName();

   public SignOutView(final MobilityModel model, final MapListeners callback) {
      super("showing_sign_out_view", model, callback);
   }

   @Override
   protected final void onEnter(final Map<String, Object> params) {
      Provider provider = EventParams.getProvider(params);
      // With no provider in the params, its id is resolved and looked up in the configuration; if
      // that also fails, nothing is shown.
      if (provider == null) {
         String providerId = EventParams.resolveProviderId(params);
         provider = model.configCache.configuration.getProvider(providerId);
      }
      if (provider != null) {
         listeners.callbacks.showSignOut(provider);
      }
   }
}
