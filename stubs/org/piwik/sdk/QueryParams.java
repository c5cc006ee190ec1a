// Stand-in for the Piwik Android SDK's QueryParams: the tracking URL keys the app sets.
package org.piwik.sdk;

public enum QueryParams {
    ACTION_NAME("action_name"),
    LINK("link"),
    DOWNLOAD("download"),
    TOTAL_NUMBER_OF_VISITS("_idvc"),
    FIRST_VISIT_TIMESTAMP("_idts"),
    PREVIOUS_VISIT_TIMESTAMP("_viewts");

    private final String key;

    QueryParams(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
