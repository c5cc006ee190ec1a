package com.rennofen.control.application.booking;


import com.rennofen.control.booking.CompositeEventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import fsm.engine.core.State;

/**
 * User requested an unlock of the vehicle. Container state for the
 * unlock flow.
 *
 */
public class AttemptingUnlockState extends CompositeEventController {

    private static final String TAG = AttemptingUnlockState.class.getSimpleName();

    public AttemptingUnlockState(MobilityModel model, MapListeners listeners, State init, State... kids) {

        // A named container only. Its behaviour comes from the base class and the init and child
        // states passed in.
        super("attempting_unlock", model, listeners, init, kids);
    }
}
