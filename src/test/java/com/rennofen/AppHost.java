package com.rennofen;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Looper;
import android.view.View;

import backend.BackendServer;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The app in its Robolectric host: MeMoApplication (from the manifest) and MainActivity through
 * create, start and resume, against the backend stand-in on this machine, with the device at a
 * given place. Network answers come back on the main looper, so a test waits by idling it.
 */
public final class AppHost {

    /** Alexanderplatz, Berlin: amid the data file's vehicles. */
    public static final double LATITUDE = 52.5219, LONGITUDE = 13.4132;

    private static MainActivity activity;
    private static final List<ActivityController<MainActivity>> apps = new ArrayList<>();

    private AppHost() {
    }

    /** Starts the backend stand-in (fresh state) and the app, with the device at LATITUDE, LONGITUDE. */
    public static MainActivity start() throws Exception {
        activity = controller(null).setup().get();
        return activity;
    }

    /** The app launched with the intent (if any), not yet created, against the backend as start() sets it. */
    public static ActivityController<MainActivity> controller(Intent intent) throws Exception {
        BackendServer.start().reset();
        Location here = new Location("fused");
        here.setLatitude(LATITUDE);
        here.setLongitude(LONGITUDE);
        LocationServices.setLastLocation(here);
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, intent);
        apps.add(app);
        return app;
    }

    /**
     * The system recreating the activity of the app started last with the state it saved, as after a
     * process restart; returns the new activity.
     */
    public static MainActivity recreate() {
        activity = apps.get(apps.size() - 1).recreate().get();
        return activity;
    }

    /**
     * Ends the apps the test started: each activity is destroyed and its network threads are stopped
     * and awaited, so that no late answer reaches the next test.
     */
    public static void stopApps() throws InterruptedException {
        for (ActivityController<MainActivity> app : apps) {
            app.close();
            if (app.get().model != null) {
                ExecutorService network = app.get().model.client.httpClient.getDispatcher().getExecutorService();
                network.shutdownNow();
                network.awaitTermination(30, TimeUnit.SECONDS);
            }
        }
        apps.clear();
        activity = null;
    }

    /** Draws the activity's window as the screen shows it. */
    public static Bitmap screenshot(MainActivity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The in-memory map of the activity's map fragment. */
    public static GoogleMap map(MainActivity activity) {
        return ((MapView) activity.findViewById(R.id.mv_map)).getMap();
    }

    /**
     * Runs the main looper until the condition holds, for at most 30 s: what is due runs, then the
     * looper's clock goes on as real time does (animations, delayed events) and the screen draws a
     * frame (which moves sliding views such as the drawer), while answers from the network threads
     * arrive.
     */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (activity != null && activity.getWindow().getDecorView().getWidth() > 0) {
                screenshot(activity);
            }
        }
    }
}
