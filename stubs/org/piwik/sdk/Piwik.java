// Stand-in for the Piwik Android SDK's Piwik: makes trackers that record their hits in memory and send nothing.
package org.piwik.sdk;

import android.app.Application;

import java.net.MalformedURLException;
import java.net.URL;

public final class Piwik {
    private static Piwik instance;

    private Piwik() {
    }

    public static synchronized Piwik getInstance(Application application) {
        if (instance == null) {
            instance = new Piwik();
        }
        return instance;
    }

    public Tracker newTracker(String trackerUrl, int siteId) throws MalformedURLException {
        return new Tracker(new URL(trackerUrl), siteId);
    }
}
