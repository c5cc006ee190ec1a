package com.rennofen.control.application.signin;

import com.rennofen.control.booking.EventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.util.AppUtils;

import java.util.Map;

/**
 * The user has selected to "sign out" from their provider account.
 * We remove their credentials for the provider, and then
 * transition them to the provider list screen.
 *
 */
public class PerformingSignOutState extends EventController {

    private static final String TAG = PerformingSignOutState.class.getSimpleName();

    public PerformingSignOutState(MobilityModel model, MapListeners listeners) {
        super("performing_sign_out", model, listeners);
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {
        String id = EventParams.resolveProviderId(params);
        // Credentials are removed before the event is sent. The params, which still hold the
        // provider, are forwarded to the provider list.
        AppUtils.removeCredentials(model.context, model.eventBus, id);
        this.getStateMachine().post("show_provider_list", params);
    }
}
