/*
 * Side-menu state updating_side_menu that registers three events, each running its own action with
 * this same state as target. configuration_updated and credentials_list_changed keep the menu
 * current; credentials_list_changed also refreshes the tracker's provider ids before the
 * navigation.
 */
package com.rennofen.control.view;


import com.rennofen.control.booking.EventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import fsm.engine.core.TransitionType;

public class UpdatingSideMenuView extends EventController {

   @SuppressWarnings("unused")
   private static final String TAG = UpdatingSideMenuView.class.getSimpleName();

   public UpdatingSideMenuView(final MobilityModel model, final MapListeners callback) {
      super("updating_side_menu", model, callback);
      then("configuration_updated", this, TransitionType.INTERNAL, new ConfigurationUpdatedAction(this));
      then("credentials_list_changed", this, TransitionType.INTERNAL, new CredentialsListAction(this));
      // A back press here only closes the side menu.
      then("back_pressed_in_side_menu_region", this, TransitionType.INTERNAL, new BackPressedAction(this));
   }
}
