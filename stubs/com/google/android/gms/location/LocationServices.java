// Stand-in for Google Play services' LocationServices: fused location from a fix that a test or the start sets.
package com.google.android.gms.location;

import android.app.ActivityThread;
import android.app.Application;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LocationServices {
    public static final Api<Object> API = new Api<>();
    public static final FusedLocationProviderApi FusedLocationApi = new Fused();

    /** The device's fix (null: none): becomes the last location and goes to every registered listener. */
    public static void setLastLocation(Location location) {
        ((Fused) FusedLocationApi).set(location);
    }

    private static final class Fused implements FusedLocationProviderApi {
        /** listener -> updates still to deliver */
        private final Map<LocationListener, Integer> listeners = new ConcurrentHashMap<>();
        private volatile Location last;
        private Application owner;

        /** The fix and listeners belong to one application; a new one (each Robolectric test makes one) starts afresh, as a new process would. */
        private synchronized void scope() {
            Application current = ActivityThread.currentApplication();
            if (current != owner) {
                owner = current;
                last = null;
                listeners.clear();
            }
        }

        @Override
        public Location getLastLocation(GoogleApiClient client) {
            scope();
            return last;
        }

        @Override
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            scope();
            listeners.put(listener, request.numUpdates);
            if (last != null) {
                deliver(listener, last);
            }
        }

        @Override
        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            scope();
            listeners.remove(listener);
        }

        void set(Location location) {
            scope();
            last = location;
            if (location != null) {
                for (LocationListener listener : listeners.keySet()) {
                    deliver(listener, location);
                }
            }
        }

        /** On the main looper, as the real API calls back; a listener removed meanwhile gets nothing. */
        private void deliver(LocationListener listener, Location location) {
            new Handler(Looper.getMainLooper()).post(() -> {
                Integer left = listeners.get(listener);
                if (left == null) {
                    return;
                }
                if (left <= 1) {
                    listeners.remove(listener);
                } else {
                    listeners.put(listener, left - 1);
                }
                listener.onLocationChanged(location);
            });
        }
    }
}
