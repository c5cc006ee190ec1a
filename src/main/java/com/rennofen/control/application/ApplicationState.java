package com.rennofen.control.application;

import c.a.a.h;
import c.a.a.k;

import com.rennofen.control.booking.BaseEventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

/**
 * The root controller state for the application. An "aborted" event
 * resets the navigation.
 */

public class ApplicationState extends BaseEventController {

    private static final String TAG = ApplicationState.class.getSimpleName();

    public ApplicationState(MobilityModel model, MapListeners listeners, h... kids) {

        super("application", model, listeners, kids);

        // An "aborted" event received here runs ApplicationAbortAction, which calls abort() below.
        b("aborted", this, k.c, new ApplicationAbortAction(this));
    }

    /**
     * Package-private, so only classes in this package, such as the abort action, can reset the
     * navigator.
     */
    void abort() {
        this.repository.homeView.performDefaultBack();
    }

}
