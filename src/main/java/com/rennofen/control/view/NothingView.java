package com.rennofen.control.view;

import com.rennofen.control.booking.EventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

import java.util.Map;

public class NothingView extends EventController {

   @SuppressWarnings("unused")
   private static final String TAG = NothingView.class.getSimpleName();

   public NothingView(final MobilityModel model, final MapListeners callback) {
      super("showing_nothing", model, callback);
   }

   @Override
   protected final void onEnter(final Map<String, Object> params) {
      // Closes the side menu before showing the empty view; there is no exit step to undo either.
      listeners.homeView.closeSideMenu();
      listeners.callbacks.goBack();
   }
}
