package com.rennofen.control.view;

import com.rennofen.control.booking.EventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

import java.util.Map;

/**
 * Leaf state named showing_support_page.
 */
public class SupportPageView extends EventController {

   @SuppressWarnings("unused")
   private static final String TAG = SupportPageView.class.getSimpleName();

   public SupportPageView(final MobilityModel model, final MapListeners callback) {
      super("showing_support_page", model, callback);
   }

   @Override
   protected final void onEnter(final Map<String, Object> params) {
      // The side menu closes before support shows; exit hides only support and does not open the
      // side menu again.
      listeners.homeView.closeSideMenu();
      listeners.callbacks.showHelp();
   }

   @Override
   protected final void onExit(final Map<String, Object> params) {
      listeners.callbacks.hideHelp();
   }
}
