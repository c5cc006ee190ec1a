/*
 * Container for loading completed bookings. When it is left, it passes the configuration's
 * authorized providers on through the params as a provider list.
 */
package com.rennofen.control.application.booking;


import com.rennofen.control.booking.CompositeEventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.Provider;

import fsm.engine.core.State;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * User is fetching the completed bookings. On exit the authorized
 * providers are put into the params.
 *
 */
public class AttemptingGetCompletedBookingsState extends CompositeEventController{

    private static final String TAG = AttemptingGetCompletedBookingsState.class.getSimpleName();

    public AttemptingGetCompletedBookingsState(MobilityModel model, MapListeners listeners, State init, State... kids) {
        super("attempting_get_completed_bookings_state", model, listeners, init, kids);
    }

    @Override
    protected final void onExit(Map<String, Object> params) {
        super.onExit(params);
        // A new list is filled instead of passing on the configuration's list. A reader that
        // consumes the list, as CheckProvidersState does with remove(0), then shrinks only this
        // copy.
        List<Provider> providers = new ArrayList<>();
        providers.addAll(this.model.configCache.configuration.getAuthorizedProviders());
        EventParams.setProviderList(params, providers);
    }
}
