/*
 * Container state for account setup. It only names itself "account_setup" and passes its initial
 * and child states to the composite base; it adds no hooks or transitions.
 */
package com.rennofen.control.application.signin;


import com.rennofen.control.booking.CompositeEventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import fsm.engine.core.State;

/**
 * The account setup container state.
 *
 */
public class AccountSetupState extends CompositeEventController {

    private static final String TAG = AccountSetupState.class.getSimpleName();

    public AccountSetupState(MobilityModel model, MapListeners listeners, State init, State... kids) {

        super("account_setup", model, listeners, init, kids);
    }
}
