/*
 * Builds a GET request for the drop-off URL derived from the session's url and stores the builder
 * on the session instead of sending it.
 */
package com.rennofen.control.booking.action;

import com.rennofen.control.booking.EventParams;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.RequestParams;
import com.rennofen.util.BackendUrlBuilder;
import com.squareup.okhttp.Request;
import fsm.engine.core.Action;

public final class BookingRequestAction extends Action
{
    private final MobilityModel model;

    public BookingRequestAction (MobilityModel model)
    {
        this.model = model;
    }

    @Override
    public final void execute ()
    {
        final RequestParams params = EventParams.getBookingSession (context);

        final BackendUrlBuilder urlBuilder = model.configCache.configuration.getProvider (params.id).getBookingCache ().api.client.urlBuilder;
        // The drop-off URL comes from the static builder method and depends only on the session
        // url.
        final String subUrl = BackendUrlBuilder.buildDropOffUrl (params.url);

        // Replaces any builder the session already holds.
        params.builder = new Request.Builder ().url (subUrl).get ();
    }
}
