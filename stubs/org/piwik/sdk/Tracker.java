// Stand-in for the Piwik Android SDK's Tracker: each screen view or event becomes a hit (URL key -> value) kept in memory; nothing is sent.
package org.piwik.sdk;

import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Each trackScreenView or trackEvent merges the pending params with the site id, visitor id, the
 * user agent shared by all trackers, a new_visit flag sent once after setNewSession, and the
 * custom variables as one _cvar JSON object into a single hit; null values are dropped and the
 * pending params are cleared.
 */
public class Tracker {
    private static String userAgent;
    private final URL url;
    private final int siteId;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<Integer, String> customVariables = new TreeMap<>();
    private final List<Map<String, String>> hits = new ArrayList<>();
    private String visitorId;
    private boolean newSession;

    Tracker(URL url, int siteId) {
        this.url = url;
        this.siteId = siteId;
    }

    /** The value goes with the next hit. */
    public synchronized Tracker set(QueryParams key, String value) {
        params.put(key.toString(), value);
        return this;
    }

    public synchronized Tracker trackScreenView(String path) {
        params.put("url", path);
        return hit();
    }

    public synchronized Tracker trackEvent(String category, String action, String label, Integer value) {
        params.put("e_c", category);
        params.put("e_a", action);
        params.put("e_n", label);
        params.put("e_v", value == null ? null : value.toString());
        return hit();
    }

    /** Visit scope: goes with every later hit. */
    public synchronized Tracker setUserCustomVariable(int index, String name, String value) {
        customVariables.put(index, "[\"" + name + "\",\"" + value + "\"]");
        return this;
    }

    public synchronized void setNewSession() {
        newSession = true;
    }

    public synchronized Tracker setVisitorId(String visitorId) {
        this.visitorId = visitorId;
        return this;
    }

    public void setUserAgent(String userAgent) {
        Tracker.userAgent = userAgent;
    }

    /** The stand-in reports no crashes either way. */
    public Tracker reportUncaughtExceptions(boolean report) {
        return this;
    }

    /** There is nowhere to send the hits. */
    public boolean dispatch() {
        return true;
    }

    private Tracker hit() {
        Map<String, String> hit = new LinkedHashMap<>();
        params.put("idsite", Integer.toString(siteId));
        params.put("_id", visitorId);
        params.put("ua", userAgent);
        if (newSession) {
            hit.put("new_visit", "1");
            newSession = false;
        }
        if (!customVariables.isEmpty()) {
            StringBuilder json = new StringBuilder();
            for (Map.Entry<Integer, String> variable : customVariables.entrySet()) {
                json.append(json.length() == 0 ? "{" : ",").append('"').append(variable.getKey()).append("\":").append(variable.getValue());
            }
            hit.put("_cvar", json.append('}').toString());
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                hit.put(param.getKey(), param.getValue());
            }
        }
        params.clear();
        hits.add(hit);
        return this;
    }

    // Test hooks.

    public URL getTrackerUrl() {
        return url;
    }

    /** Every hit tracked so far, oldest first. */
    public synchronized List<Map<String, String>> getHits() {
        return new ArrayList<>(hits);
    }
}
