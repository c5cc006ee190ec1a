package com.rennofen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

/**
 * The start (README): the app in its Robolectric host against the backend stand-in on this
 * machine. Waits until the configuration and the map items have arrived, has the user zoom out a
 * little, prints what the screen shows and writes it to target/start.png, the map's markers drawn
 * where the map would draw them (Robolectric draws real pixels only in its native graphics mode,
 * which it has on x86-64 Linux, macOS and Windows). Not named *Test, so the normal test run leaves
 * it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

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
            System.out.println("Screenshot: none (needs -Drobolectric.graphicsMode=NATIVE)");
            return;
        }

        Bitmap screen = AppHost.screenshot(activity);
        Canvas canvas = new Canvas(screen);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        View mapView = activity.findViewById(R.id.mv_map);
        int[] at = new int[2];
        mapView.getLocationInWindow(at);
        LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
        for (Marker marker : map.getMarkers()) {
            float x = at[0] + (float) ((marker.getPosition().longitude - bounds.southwest.longitude)
                    / (bounds.northeast.longitude - bounds.southwest.longitude) * mapView.getWidth());
            float y = at[1] + (float) ((bounds.northeast.latitude - marker.getPosition().latitude)
                    / (bounds.northeast.latitude - bounds.southwest.latitude) * mapView.getHeight());
            paint.setColor(0xFFC62828);
            canvas.drawCircle(x, y, 8, paint);
            paint.setColor(0xFF000000);
            canvas.drawText(String.valueOf(marker.getTitle()), x + 10, y + 4, paint);
        }
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
