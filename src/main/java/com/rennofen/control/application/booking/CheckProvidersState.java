package com.rennofen.control.application.booking;

import com.rennofen.control.booking.EventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.Provider;

import java.util.List;
import java.util.Map;

/**
 * During the fetch booking composite state we must perform the
 * fetch booking process with several providers. In order to do this
 * we maintain a list of providers and take the first one every time
 * this state is entered.
 *
 */
public class CheckProvidersState extends EventController {

    private static final String TAG = CheckProvidersState.class.getSimpleName();

    /**
     * Providers still to query. Null means no round is running, so the next entry reads a fresh
     * list from the params.
     */
    private List<Provider> pendingProviders = null;

    public CheckProvidersState(MobilityModel model, MapListeners listeners) {
        super("check_providers", model, listeners);
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {

        // Only the first entry of a round reads the params, which must then hold a list. Later
        // entries continue with what is left.
        if(this.pendingProviders == null) {
            this.pendingProviders = EventParams.getProviderList(params);
        }

        // An empty list ends the round, and the reset to null lets the next round start over. With
        // two providers the state is entered three times: two loads, then success.
        if(this.pendingProviders.size() == 0) {
            this.pendingProviders = null;
            this.getStateMachine().post("get_completed_bookings_success", params);
        } else {
            Provider provider = this.pendingProviders.get(0);
            // The head is removed before the event is sent, so a re-entry caused by that event
            // sees only the rest.
            this.pendingProviders.remove(0);
            Map<String, Object> eventParams = EventParams.newParams();
            // Fresh params carry only this one provider.
            EventParams.setProvider(eventParams, provider);
            this.getStateMachine().post("load_completed_bookings", eventParams);
        }
    }
}
