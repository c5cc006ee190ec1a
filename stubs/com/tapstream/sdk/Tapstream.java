// Stand-in for the Tapstream SDK's entry point: install tracking that contacts no host and tracks nothing.
package com.tapstream.sdk;

import android.app.Application;

public final class Tapstream {
    public static void create(Application application, String accountName, String developerSecret, Config config) {
    }
}
