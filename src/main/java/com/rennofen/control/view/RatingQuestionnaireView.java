/*
 * State showing_rating_questionnaire with no entry step, exit step or transitions of its own; its
 * behaviour comes from EventController.
 */
package com.rennofen.control.view;

import com.rennofen.control.booking.EventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

public class RatingQuestionnaireView extends EventController {

   @SuppressWarnings("unused")
   private static final String TAG = RatingQuestionnaireView.class.getSimpleName();

   public RatingQuestionnaireView(final MobilityModel model, final MapListeners callback) {
      super("showing_rating_questionnaire", model, callback);
   }
}
