package com.rennofen.control.application.signin;

import com.rennofen.control.booking.EventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.RequestParams;

import java.util.Map;

/**
 * During the sign in process we need to prompt the user for their
 * credentials. This is performed via showing the credentials screen.
 *
 *
 */
public class PromptingUserCredentialsState extends EventController {

    private static final String TAG = PromptingUserCredentialsState.class.getSimpleName();

    public PromptingUserCredentialsState(MobilityModel model, MapListeners listeners) {

        super("prompting_user_credentials", model, listeners);
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {
        // Requires a booking session in the params. The credentials screen is opened with it.
        RequestParams session = EventParams.getBookingSession(params);
        this.listeners.homeView.showCredentials(session);
    }

    @Override
    protected final void onExit(Map<String, Object> params) {
        // Every exit hides the credentials screen, whichever event leaves the state, so it pairs
        // with the show on entry.
        this.listeners.homeView.hideCredentials();
    }
}
