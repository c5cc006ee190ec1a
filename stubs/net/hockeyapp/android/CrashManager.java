// Stand-in for HockeyApp's CrashManager: the crash-report service is retired, so registering sends and collects nothing.
package net.hockeyapp.android;

import android.content.Context;

public final class CrashManager {
    public static void register(Context context, String appIdentifier) {
    }
}
