package com.rennofen.control.application.booking;

import c.a.a.g;

import com.rennofen.control.booking.CompositeEventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

/**
 * Rating page state container.
 *
 */
public class AttemptingRatingQuestionnaireState extends CompositeEventController {

    private static final String TAG = AttemptingRatingQuestionnaireState.class.getSimpleName();

    public AttemptingRatingQuestionnaireState(MobilityModel model, MapListeners listeners, g init, g... kids) {
        // A named container only. Its behaviour comes from the base class and the init and child
        // states passed in.
        super("attempting_rating_questionnaire", model, listeners, init, kids);
    }
}
