/*
 * Opens the registration link of the provider behind the current vehicle, or behind the current
 * booking when no vehicle is in the context.
 */
package com.rennofen.control.booking.action;

import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.v2.pojo.Provider;
import com.rennofen.model.v2.pojo.Vehicle;
import fsm.engine.core.Action;

public class RegistrationLinkAction extends Action
{
    private static final String TAG = RegistrationLinkAction.class.getSimpleName ();

    private final MapListeners services;

    public RegistrationLinkAction (MapListeners services)
    {
        this.services = services;
    }

    @Override
    public final void execute ()
    {
        final Vehicle vehicle = EventParams.getVehicle (context);
        // The vehicle takes priority, and the booking is read only when the vehicle is null, so
        // one of the two must be present.
        Provider provider = vehicle != null? vehicle.getLocalProvider(): EventParams.getBooking (context).getLocalProvider();

        services.homeView.viewUrl (provider.getRegistrationLink ());
    }
}
