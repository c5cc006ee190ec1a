/*
 * Shows the intercepting web view for the booking session in the params. It posts no event and
 * overrides no exit hook, so leaving this state hides nothing here.
 */
package com.rennofen.control.application.signin;

import com.rennofen.control.booking.EventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.RequestParams;

import java.util.Map;

/**
 * State is same as account setup states except we load a different webview,
 * the intercepting one.
 *
 */
public class ShowingInterceptWebviewState extends EventController {

    private static final String TAG = ShowingInterceptWebviewState.class.getSimpleName();

    public ShowingInterceptWebviewState(MobilityModel model, MapListeners listeners) {
        super("showing_intercept_webview", model, listeners);
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {
        // Requires a booking session in the params, which is handed to the web view as is.
        RequestParams session = EventParams.getBookingSession(params);
        this.listeners.homeView.showInterceptWebView(session);
    }
}
