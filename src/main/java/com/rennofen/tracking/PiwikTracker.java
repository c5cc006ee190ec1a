/*
 * Keeps one app-wide Piwik tracker in a single enum constant. createTracker must run first: it
 * stores the site URL and id in preferences and builds the tracker once. Until a tracker exists,
 * the tracking methods do nothing. Each tracking call first runs sendVisitInfo, which reads the
 * visit count and visit timestamps from the provider preferences file. It also sets custom
 * variables for app version, revision and providers when they are set.
 */
package com.rennofen.tracking;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.rennofen.R;
import com.rennofen.model.v2.pojo.Provider;
import com.rennofen.util.AppUtils;

import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.List;

import org.piwik.sdk.Piwik;
import org.piwik.sdk.Tracker;
import org.piwik.sdk.QueryParams;

/**
 * Sends usage tracking data to Piwik.
 */
public enum PiwikTracker {
    /**
     * The single constant acts as a singleton; its fields are shared by every caller.
     */
    Instance;

    private static final String TAG = PiwikTracker.class.getSimpleName();

    // Piwik tracker sepcific
    public Tracker tracker = null;

    // Params
    private String siteUrl = null;
    private Integer siteId = null;
    /**
     * Expected as comma-joined provider ids, as built by joinProviderIds, and sent as custom
     * variable 3.
     */
    public String providers = null;
    public String appVersion = null;
    public String appRevision = null;

    public Application application;

    private boolean started = false;

    /**
     * The URL, site id and application are overwritten on every call, but the tracker is built
     * only once; later calls return the existing tracker even with a different URL.
     */
    public final Tracker createTracker(Application application, String base_url, Integer site_id) {
        siteUrl = base_url;
        siteId = site_id;
        this.application = application;
        if (tracker == null) {
            if (siteUrl != null && siteId != null) {
                SharedPreferences prefs = application.getApplicationContext().getSharedPreferences(
                    CONST_PIWIK_SHARED_PREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(CONST_PIWIK_SHARED_PREFERENCES_URL, siteUrl);
                editor.putInt(CONST_PIWIK_SHARED_PREFERENCES_SITE, siteId);
                // commit writes synchronously, so the values are on disk before the tracker is
                // built.
                editor.commit();

                try {
                    // If the URL is malformed, the exception is caught and tracker stays null, so
                    // every tracking method does nothing.
                    tracker = Piwik.getInstance(application).newTracker(siteUrl, siteId.intValue());
                    tracker.setUserAgent(AppUtils.getUserAgent(application));
                    // Uncaught exceptions are not reported to Piwik.
                    tracker.reportUncaughtExceptions(false);

                }
                catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        }
        return tracker;
    }

    /****************************************
     * T R A C K I N G M E T H O D S
     ****************************************/

    /**
     * Track a provider registration link.
     */
    public final void trackRegistration(Provider provider) {
        if (tracker != null) {
            sendVisitInfo();
            // The link is a provider-id subdomain URL; the screen view then records the provider's
            // registration link.
            tracker.set(QueryParams.LINK, "http://" + URLEncoder.encode(provider.getId()) + ".shareride.example/registration");
            tracker.trackScreenView(provider.getRegistrationLink());
        }
    }

    public final void trackEvent(BookingPage page, String eventName, String action, int value) {
        if (tracker != null) {
            String category = page.toString();
            sendVisitInfo();
            // The page label goes as the second argument and the value is boxed.
            tracker.trackEvent(eventName, category, action, Integer.valueOf(value));
        }
    }

    public final void trackEventNoValue(BookingPage page, String eventName, String action) {
        if (tracker != null) {
            String category = page.toString();
            sendVisitInfo();
            // A null value sends the event without a value.
            tracker.trackEvent(eventName, category, action, null);
        }
    }

    /**
     * This needs both tracker and application to be set, so it depends on a prior successful
     * createTracker.
     */
    public void sendVisitInfo() {
        int visitCount = getVisitCount();
        tracker.set(QueryParams.TOTAL_NUMBER_OF_VISITS, Integer.toString(visitCount));
        tracker.set(QueryParams.FIRST_VISIT_TIMESTAMP, Long.toString(getFirstVisitTimestamp()));
        // Fall back to the first visit when no previous visit is stored.
        String lastVisit = getPreferences().getString(
            application.getApplicationContext().getString(R.string.piwik_last_visit_timestamp), null);
        // A stored last-visit value that is not a number makes Long.parseLong throw
        // NumberFormatException.
        tracker.set(QueryParams.PREVIOUS_VISIT_TIMESTAMP,
            Long.toString(lastVisit == null ? getFirstVisitTimestamp() : Long.parseLong(lastVisit)));
        if (appVersion != null) {
            // Custom variable slots 1 to 3 are fixed: version, revision, providers.
            tracker.setUserCustomVariable(1, "ShareRide Version", appVersion);
        }
        if (appRevision != null) {
            tracker.setUserCustomVariable(2, "ShareRide Revision", appRevision);
        }
        if (providers != null) {
            tracker.setUserCustomVariable(3, "Providers", providers);
        }
    }

    /**
     * Generate the String which represents all providers in one string.
     */
    public static String joinProviderIds(List<Provider> providers) {
        // Ids a, b, c give "a,b,c"; an empty list gives "".
        String providerString = "";
        for (Provider provider : providers) {
            if (providerString.isEmpty()) {
                // First value. Do not add ","
                providerString = providerString + provider.getId();
            } else {
                // Not the first value. Add previous values with ","
                providerString = providerString + "," + provider.getId();
            }
        }
        return providerString;
    }

    // Shared preferences
    private static final String CONST_PIWIK_SHARED_PREFERENCES = "piwik_preferences";
    private static final String CONST_PIWIK_SHARED_PREFERENCES_URL = "piwik_uri";
    /**
     * These keys belong to the piwik_preferences file, not to the provider preferences file that
     * visit data is read from.
     */
    private static final String CONST_PIWIK_SHARED_PREFERENCES_SITE = "side_id";

    /**
     * Get the first visit timestamp from sahres preferences.
     */
    private long getFirstVisitTimestamp() {
        SharedPreferences prefs = getPreferences();
        String stringTimestamp = prefs.getString(application.getApplicationContext().getString(R.string.piwik_first_visit_timestamp)
            , null);
        // With no stored value, the timestamp is 0.
        long timestamp = 0;
        if (stringTimestamp != null) {
            timestamp = Long.parseLong(stringTimestamp);
        }
        return timestamp;
    }

    /**
     * Get the number of visits from shared preferences.
     */
    public int getVisitCount() {
        SharedPreferences prefs = getPreferences();
        String stringCount = prefs.getString(application.getApplicationContext().getString(R.string.piwik_number_of_visits), null);
        // With no stored count, the visit count is 0; a stored value that is not a number throws
        // NumberFormatException.
        int visitCount = 0;
        if (stringCount != null) {
            visitCount = Integer.parseInt(stringCount);
        }
        return visitCount;
    }

    public SharedPreferences getPreferences() {
        // The file name comes from a string resource, resolved on each call.
        return application.getApplicationContext().getSharedPreferences(
            application.getApplicationContext().getString(R.string.provider_shared_preferences), Context.MODE_PRIVATE);
    }

    /**
     * Create Custom URL including the encoded provider name.
     */
    public static String buildUrl(String providerName, String path) {
        return "http://" + URLEncoder.encode(providerName) + ".shareride.example/" + URLEncoder.encode(path);
    }
}
