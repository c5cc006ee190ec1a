/*
 * Starts a sign in by asking the provider's API for a GET request for the provider's id. That
 * request is posted as a booking session with "book_with_session".
 */
package com.rennofen.control.application.signin;

import com.rennofen.control.booking.EventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.RequestParams;
import com.rennofen.model.v2.pojo.Provider;

import java.util.Map;

/**
 * The user is performing the actual sign in.
 *
 */
public class PerformingSignInState extends EventController {

    private static final String TAG = PerformingSignInState.class.getSimpleName();

    public PerformingSignInState(MobilityModel model, MapListeners listeners) {
        super("performing_sign_in", model, listeners);
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {
        // The params must carry a provider. AttemptingSignInState puts its stored provider back
        // into the params when it is entered.
        Provider provider = EventParams.getProvider(params);
        RequestParams session = provider.getBookingCache().api.buildGetRequest(provider.getId());
        Map<String, Object> eventParams = EventParams.newParams();
        EventParams.setBookingSession(eventParams, session);
        this.getStateMachine().post("book_with_session", eventParams);
    }
}
