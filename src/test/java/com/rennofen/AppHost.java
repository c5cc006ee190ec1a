package com.rennofen;

import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Looper;

import backend.BackendServer;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * The app in its Robolectric host: MeMoApplication (from the manifest) and MainActivity through
 * create, start and resume, against the backend stand-in on this machine, with the device at a
 * given place. Network answers come back on the main looper, so a test waits by idling it.
 */
public final class AppHost {

    /** Alexanderplatz, Berlin: amid the data file's vehicles. */
    public static final double LATITUDE = 52.5219, LONGITUDE = 13.4132;

    private AppHost() {
    }

    /** Starts the backend stand-in (fresh state) and the app, with the device at LATITUDE, LONGITUDE. */
    public static MainActivity start() throws Exception {
        BackendServer.start().reset();
        Location here = new Location("fused");
        here.setLatitude(LATITUDE);
        here.setLongitude(LONGITUDE);
        LocationServices.setLastLocation(here);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The in-memory map of the activity's map fragment. */
    public static GoogleMap map(MainActivity activity) {
        return ((MapView) activity.findViewById(R.id.mv_map)).getMap();
    }

    /** Idles the main looper until the condition holds, for at most 10 s. */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }
}
