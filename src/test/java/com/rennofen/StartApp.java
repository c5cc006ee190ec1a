package com.rennofen;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

/**
 * The start (README): the app in its Robolectric host against the backend stand-in on this
 * machine. Waits until the configuration and the map items have arrived, has the user zoom out a
 * little, prints what the screen shows and writes it to target/start.png (the map stand-in draws
 * no map). Not named *Test, so the normal test run leaves it out.
 */
@RunWith(StartApp.Host.class)
public class StartApp {

    /** Robolectric, in its native graphics mode where it has one (x86-64), to draw the screen. */
    public static class Host extends RobolectricTestRunner {
        static {
            if (System.getProperty("os.arch").matches("amd64|x86_64")) {
                System.setProperty("robolectric.graphicsMode", "NATIVE");
            }
        }

        public Host(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = AppHost.start();
        GoogleMap map = AppHost.map(activity);
        AppHost.waitUntil("the configuration and the map items",
                () -> activity.model.configCache.configuration != null && !map.getMarkers().isEmpty());
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, 13));
        long[] settled = {0, -1};
        AppHost.waitUntil("the map items around", () -> {
            if (map.getMarkers().size() != settled[1]) {
                settled[0] = System.currentTimeMillis();
                settled[1] = map.getMarkers().size();
            }
            return System.currentTimeMillis() - settled[0] > 500;
        });

        System.out.println("Title: " + activity.getTitle());
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            System.out.println("Fragment: " + fragment.getTag() + " (" + fragment.getClass().getSimpleName() + ")");
        }
        View news = activity.findViewById(R.id.news_bubble);
        if (news.getVisibility() == View.VISIBLE) {
            System.out.println("News: " + ((TextView) news.findViewById(R.id.tv_news_bubble_text)).getText());
        }
        System.out.println("Map: " + map.getCameraPosition().target + ", zoom " + map.getCameraPosition().zoom);
        for (Marker marker : map.getMarkers()) {
            System.out.println("Marker: " + marker.getTitle() + " at " + marker.getPosition());
        }
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            System.out.println("Screenshot: none (no native graphics on this machine)");
            return;
        }

        Bitmap screen = AppHost.screenshot(activity);
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
