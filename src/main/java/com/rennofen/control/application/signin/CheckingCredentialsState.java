package com.rennofen.control.application.signin;

import com.rennofen.control.booking.EventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.Provider;
import com.rennofen.model.v2.pojo.Vehicle;

import java.util.Map;

/**
 * The user has performed an action that requires them to be authorized.
 * We must check the provider credentials and see if they already have an
 * account. If they do then we proceed.
 * If not we launch the account setup workflow.
 *
 */
public class CheckingCredentialsState extends EventController {

    private static final String TAG = CheckingCredentialsState.class.getSimpleName();

    public CheckingCredentialsState(MobilityModel model, MapListeners listeners) {
        super("checking_credentials", model, listeners);
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {

        Vehicle vehicle = EventParams.getVehicle(params);
        // A vehicle takes precedence. Without one, the params must hold a booking, or
        // getLocalProvider is called on null.
        Provider provider = vehicle != null ? vehicle.getLocalProvider() : EventParams.getBooking(params).getLocalProvider();

        // No stored credentials for the provider means no account yet, so account setup is shown. In
        // both cases the incoming params are forwarded unchanged.
        if(this.model.loadCredentials(provider.getId()).isEmpty()) {
            this.getStateMachine().post("show_account_setup", params);
        } else {
            this.getStateMachine().post("sign_into_account", params);
        }
    }
}
