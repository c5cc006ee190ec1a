package com.rennofen;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = AppHost.start();
        GoogleMap map = AppHost.map(activity);
        AppHost.waitUntil("map markers", () -> !map.getMarkers().isEmpty());
        for (Marker m : map.getMarkers()) System.out.println(m.getTitle() + " " + m.getPosition());
    }
}
