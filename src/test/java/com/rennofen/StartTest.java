package com.rennofen;

import static org.junit.Assert.assertFalse;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void stop() throws InterruptedException {
        AppHost.stopApps();
    }

    /**
     * Start the app and browse the map: the configuration comes from the backend stand-in, the
     * vehicle at the user's place shows, and moving the map brings the items of the providers shown
     * by default; the provider hidden by default shows none.
     */
    @Test
    public void startsAndShowsTheShownProvidersVehiclesAsMarkers() throws Exception {
        MainActivity activity = AppHost.start();
        GoogleMap map = AppHost.map(activity);
        AppHost.waitUntil("the vehicle at the user's place", () -> titles(map).contains("cc-v1"));

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(52.52, 13.40), 13));
        AppHost.waitUntil("the items around", () -> titles(map).contains("cc-v2") && titles(map).contains("rh-s1"));
        for (String title : titles(map)) {
            assertFalse(title, title.startsWith("sc-"));
        }
    }

    private static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }
}
