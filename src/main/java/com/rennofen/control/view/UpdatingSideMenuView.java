package com.rennofen.control.view;

import c.a.a.k;

import com.rennofen.control.booking.EventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

public class UpdatingSideMenuView extends EventController {

   @SuppressWarnings("unused")
   private static final String TAG = UpdatingSideMenuView.class.getSimpleName();

   public UpdatingSideMenuView(final MobilityModel model, final MapListeners callback) {
      super("updating_side_menu", model, callback);
      // Configuration and credential changes run the same steps: the tracked provider ids are
      // refreshed, then the side menu.
      then("configuration_updated", this, k.c, new ConfigurationUpdatedAction(this));
      then("credentials_list_changed", this, k.c, new CredentialsListAction(this));
      // A back press here only hides home.
      then("back_pressed_in_side_menu_region", this, k.c, new BackPressedAction(this));
   }
}
