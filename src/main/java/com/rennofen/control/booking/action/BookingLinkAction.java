/*
 * Opens the app link from the booking session, then reports a Piwik screen view when a tracker is
 * set. The reported link is built from the session's provider id and the vehicle id.
 */
package com.rennofen.control.booking.action;

import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.v2.RequestParams;
import com.rennofen.model.v2.pojo.Vehicle;
import com.rennofen.tracking.PiwikTracker;

import fsm.engine.core.Action;
import org.piwik.sdk.QueryParams;

public class BookingLinkAction extends Action
{
    private static final String TAG = BookingLinkAction.class.getSimpleName ();

    private final MapListeners services;

    public BookingLinkAction (MapListeners services)
    {
        this.services = services;
    }

    @Override
    public final void execute ()
    {
        final RequestParams params = EventParams.getBookingSession (context);

        // params.appUrl is the link given to openThirdPartyApp; ThirdPartyAppNotInstalledCondition
        // checks the same field.
        final String url = params.appUrl;
        final Vehicle vehicle = params.vehicle;

        // A session with no vehicle reports "nil" as the vehicle id, so the tracked link can still
        // be built.
        final String vehicleId = vehicle != null ? vehicle.getId () : "nil";

        // The app is opened before any tracking, so a missing tracker never stops the link from
        // opening.
        services.homeView.openThirdPartyApp (url);

        final PiwikTracker piwik = PiwikTracker.Instance;
        final String providerId = params.id;
        // With no tracker all tracking is skipped; the visit info is set before both tracker calls.
        if (piwik.tracker != null)
        {
            piwik.sendVisitInfo ();
            // The same built URL serves as both the LINK query parameter and the screen view path.
            piwik.tracker.set (QueryParams.LINK, PiwikTracker.buildUrl (providerId, vehicleId));
            piwik.tracker.trackScreenView (PiwikTracker.buildUrl (providerId, vehicleId));
        }
    }
}
