/*
 * Container state for the rating questionnaire with no hooks of its own. It only registers the
 * name "attempting_rating_questionnaire" and passes its initial and child states to the composite
 * base.
 */
package com.rennofen.control.application.booking;


import com.rennofen.control.booking.CompositeEventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import fsm.engine.core.State;

/**
 * Rating page state container.
 *
 */
public class AttemptingRatingQuestionnaireState extends CompositeEventController {

    private static final String TAG = AttemptingRatingQuestionnaireState.class.getSimpleName();

    public AttemptingRatingQuestionnaireState(MobilityModel model, MapListeners listeners, State init, State... kids) {
        super("attempting_rating_questionnaire", model, listeners, init, kids);
    }
}
