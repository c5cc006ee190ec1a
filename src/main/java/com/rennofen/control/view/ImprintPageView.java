package com.rennofen.control.view;

import com.rennofen.control.booking.EventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

import java.util.Map;

/**
 * Leaf state named showing_imprint_page.
 */
public class ImprintPageView extends EventController {

   @SuppressWarnings("unused")
   private static final String TAG = ImprintPageView.class.getSimpleName();

   public ImprintPageView(final MobilityModel model, final MapListeners callback) {
      super("showing_imprint_page", model, callback);
   }

   @Override
   protected final void onEnter(final Map<String, Object> params) {
      // The side menu closes before the imprint shows; exit hides only the imprint and does not
      // open the side menu again.
      listeners.homeView.closeSideMenu();
      listeners.callbacks.showImprint();
   }

   @Override
   protected final void onExit(final Map<String, Object> params) {
      listeners.callbacks.hideImprint();
   }
}
