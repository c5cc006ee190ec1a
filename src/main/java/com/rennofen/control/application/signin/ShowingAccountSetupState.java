/*
 * Shows the account setup screen for the provider behind the vehicle or booking in the params, and
 * turns the user's choice into an event. The entry params are kept for the screen's later signIn
 * or signUp callback, which arrives through the SignInChoiceListener passed with the provider.
 * That callback posts "sign_into_account" or "sign_up_account" with those params.
 */
package com.rennofen.control.application.signin;

import com.rennofen.control.booking.EventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.Booking;
import com.rennofen.model.v2.pojo.Provider;
import com.rennofen.model.v2.pojo.Vehicle;

import java.util.Map;

/**
 * A user has attempted an action and the result of such is that they
 * have to register and/or authenticate with a provider. Shows the
 * account setup screen and forwards the user's choice.
 *
 */
public class ShowingAccountSetupState extends EventController implements SignInChoiceListener {

    private static final String TAG = ShowingAccountSetupState.class.getSimpleName();

    private Map<String, Object> accountSetupParams = null;

    public ShowingAccountSetupState(MobilityModel model, MapListeners listeners) {
        super("showing_account_setup", model, listeners);
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {

        // The map is stored by reference, so changes made to it after entry are seen by the
        // callbacks.
        this.accountSetupParams = params;

        Vehicle vehicle = EventParams.getVehicle(params);
        Booking booking = EventParams.getBooking(params);

        // The vehicle wins when present; otherwise the params must hold a booking.
        Provider provider = vehicle != null ? vehicle.getLocalProvider() : booking.getLocalProvider();

        this.listeners.homeView.showProvider(provider, this);
    }

    @Override
    protected final void onExit(Map<String, Object> params) {
        this.listeners.homeView.hideProvider();
    }

    @Override
    public final void signIn() {
        this.getStateMachine().post("sign_into_account", this.accountSetupParams);
    }

    @Override
    public final void signUp() {
        this.getStateMachine().post("sign_up_account", this.accountSetupParams);
    }
}
