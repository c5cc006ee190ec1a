package com.rennofen.control.application.signin;


import com.rennofen.control.booking.CompositeEventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.Provider;

import fsm.engine.core.State;
import java.util.Map;

/**
 * Container state for the sign in flow. The provider is kept when the
 * state is left and put back into the params when it is entered again.
 *
 */
public class AttemptingSignInState extends CompositeEventController {

    private static final String TAG = AttemptingSignInState.class.getSimpleName();

    /**
     * The provider kept between an exit and the next entry. It stays null until the state is first
     * left.
     */
    private Provider provider = null;

    public AttemptingSignInState(MobilityModel model, MapListeners listeners, State init, State... kids) {
        super("attempting_sign_in", model, listeners, init, kids);
    }

    @Override
    protected final void onExit(Map<String, Object> params) {
        super.onExit(params);
        // Saved only after the child states have exited.
        this.provider = EventParams.getProvider(params);
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {
        super.onEnter(params);
        // On the first entry the stored provider is still null.
        EventParams.setProvider(params, this.provider);
    }
}
