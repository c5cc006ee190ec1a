/*
 * Hands the user over to a third-party app. It records the hand-over with the Piwik tracker when
 * one exists, opens the session's store URL and immediately posts "closed". The vehicle and
 * provider id are read from the booking session in the params.
 */
package com.rennofen.control.application.booking;

import com.rennofen.control.booking.EventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.RequestParams;
import com.rennofen.model.v2.pojo.Vehicle;
import com.rennofen.tracking.PiwikTracker;

import java.util.Map;

import org.piwik.sdk.QueryParams;

/**
 * Tracks the hand-over to the third party app and opens it.
 */
public class ShowingThirdPartyAppState extends EventController {

    private static final String TAG = ShowingThirdPartyAppState.class.getSimpleName();

    public ShowingThirdPartyAppState(MobilityModel model, MapListeners listeners) {

        this("showing_third_party_app", model, listeners);
    }

    private ShowingThirdPartyAppState(String name, MobilityModel model, MapListeners listeners) {
        super(name, model, listeners);
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {
        RequestParams session = EventParams.getBookingSession(params);
        // The session storeUrl holds the store link, opened as no installed app handles appUrl.
        String redirect = session.storeUrl;
        Vehicle vehicle = session.vehicle;
        // Without a vehicle, the tracked URL uses "nil" as the vehicle id.
        String vid = "nil";
        if(vehicle != null) {
            vid = vehicle.getId();
        }
        PiwikTracker piwik = PiwikTracker.Instance;
        String providerId = session.id;
        // Tracking is skipped when no tracker was created, but the URL is still opened and
        // "closed" is still posted.
        if (piwik.tracker != null) {
            piwik.sendVisitInfo();
            // The same URL, built from provider id and vehicle id, is set as the download
            // parameter and tracked as a screen view.
            piwik.tracker.set(QueryParams.DOWNLOAD, PiwikTracker.buildUrl(providerId, vid));
            piwik.tracker.trackScreenView(PiwikTracker.buildUrl(providerId, vid));
        }
        this.listeners.homeView.openUrl(redirect);
        this.getStateMachine().post("closed");
    }

    /**
     * Empty override, so leaving this state runs no exit work.
     */
    @Override
    protected final void onExit(Map<String, Object> params) {}
}
