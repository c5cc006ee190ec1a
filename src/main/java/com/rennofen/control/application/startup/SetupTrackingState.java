/*
 * Startup step that creates the Piwik tracker from the configured tracker URL and site id. It then
 * sets app version data and a 16-character visitor id, counts the visit in the tracker's
 * preferences and starts a new tracked session. It ends by posting "tracking_session_started",
 * also when no tracker exists.
 */
package com.rennofen.control.application.startup;

import android.content.Context;

import com.rennofen.MeMoApplication;
import com.rennofen.R;
import com.rennofen.control.booking.EventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.util.AppUtils;
import com.rennofen.tracking.PiwikTracker;

import java.util.Map;

import org.piwik.sdk.QueryParams;

/**
 * Sets up the Piwik tracker and starts a tracking session.
 */
public class SetupTrackingState extends EventController {

    private static final String TAG = SetupTrackingState.class.getSimpleName();

    public SetupTrackingState(MobilityModel model, MapListeners listeners) {
        super("setup_tracking", model, listeners);
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {
        Context context = MeMoApplication.getAppContext();
        // With no configuration the URL is passed as null. The site id is parsed from its string
        // form, so it must be numeric.
        PiwikTracker.Instance.createTracker(MeMoApplication.getInstance(), this.model.configCache.configuration != null ? this.model.configCache.configuration.getPiwikUrl() : null, this.model.configCache.configuration != null ? Integer.parseInt(this.model.configCache.configuration.getPiwikSiteId()) : null);
        PiwikTracker.Instance.appVersion = AppUtils.getAppVersionName(context);
        PiwikTracker.Instance.appRevision = AppUtils.getAppVersionCode(context);

        // the visitor id is always exactly 16 characters long
        PiwikTracker piwik = PiwikTracker.Instance;
        String visitorId = AppUtils.getHashedSerial().substring(0, 16);
        if (piwik.tracker != null) {
            if (visitorId.length() > 16) {
                visitorId = visitorId.substring(0, 16);
            } else if (visitorId.length() < 16) {
                visitorId = (visitorId + "0000000000000000").substring(0, 16);
            }
            piwik.tracker.setVisitorId(visitorId);
        }

        // count the visit, remembering the time of the first one
        if (piwik.tracker != null) {
            // Counts are stored as strings. For example, a stored count of 3 is written back as
            // "4". On the first visit (count 0), the current Unix time in seconds is stored first
            // and the count becomes "1".
            int visits = piwik.getVisitCount();
            if (visits == 0) {
                piwik.getPreferences().edit()
                        .putString(piwik.application.getApplicationContext().getString(R.string.piwik_first_visit_timestamp),
                        Long.toString(System.currentTimeMillis() / 1000L)).apply();
            }
            visits++;
            piwik.getPreferences().edit()
                    .putString(piwik.application.getApplicationContext().getString(R.string.piwik_number_of_visits),
                    Integer.toString(visits)).apply();
            piwik.sendVisitInfo();
            // A new session starts after the visit info is sent, and the start screen view is
            // tracked within that session.
            piwik.tracker.setNewSession();
            piwik.tracker.set(QueryParams.ACTION_NAME, "start");
            piwik.tracker.trackScreenView("http://app.example/start");
        }
        // This is posted outside the tracker checks, so startup continues even without tracking.
        this.getStateMachine().post("tracking_session_started");
    }
}
