package com.rennofen.control.application;


import com.rennofen.control.booking.BaseEventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import fsm.engine.core.StateMachine;
import fsm.engine.core.TransitionType;

/**
 * The root controller state for the application. An "aborted" event
 * resets the navigation.
 */

public class ApplicationState extends BaseEventController {

    private static final String TAG = ApplicationState.class.getSimpleName();

    public ApplicationState(MobilityModel model, MapListeners listeners, StateMachine... kids) {

        super("application", model, listeners, kids);

        // An "aborted" event received here runs ApplicationAbortAction, which calls abort() below.
        addTransition("aborted", this, TransitionType.INTERNAL, new ApplicationAbortAction(this));
    }

    /**
     * Package-private, so only classes in this package, such as the abort action, can run the
     * default back handling.
     */
    void abort() {
        this.listeners.homeView.performDefaultBack();
    }

}
