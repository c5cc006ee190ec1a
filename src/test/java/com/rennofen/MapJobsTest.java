package com.rennofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.rennofen.booking.ui.BookingDetailsFragment;
import com.rennofen.booking.ui.MixedClusterFragment;
import com.rennofen.booking.ui.StationDetailsFragment;
import com.rennofen.model.v2.pojo.MapItem;
import com.squareup.okhttp.Dispatcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The map jobs, from the running app against the backend, map and location stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    /** cc-v2 at Potsdamer Platz; rh-x1, a site of the other shown provider, is 750 m north. */
    private static final LatLng POTSDAMER_PLATZ = new LatLng(52.5096, 13.3759);
    /** Station rh-s3 (two bikes) with three cars of the other provider within 50 m: one cluster up to zoom 16. */
    private static final LatLng WARSCHAUER_STRASSE = new LatLng(52.5058, 13.449);

    private MainActivity activity;
    private GoogleMap map;

    private void start() throws Exception {
        activity = AppHost.start();
        map = AppHost.map(activity);
        AppHost.waitUntil("the vehicle at the user's place", () -> marker("cc-v1") != null);
    }

    @After
    public void stop() throws InterruptedException {
        AppHost.stopApps();
    }

    /** Below zoom 10 a camera move fetches nothing; from zoom 10 on the shown providers' tiles come. */
    @Test
    public void browsingFetchesTheVisibleTilesOfEachShownProviderFromZoomTenOn() throws Exception {
        start();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(POTSDAMER_PLATZ, 9));
        Dispatcher http = activity.model.client.httpClient.getDispatcher();
        AppHost.waitUntil("no request in flight", () -> http.getRunningCallCount() + http.getQueuedCallCount() == 0);
        for (MapItem item : activity.model.configCache.configuration.getActiveMapItems()) {
            assertFalse(item.getId(), item.getId().equals("cc-v2"));
        }

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(POTSDAMER_PLATZ, 14));
        AppHost.waitUntil("both providers' items", () -> marker("cc-v2") != null && marker("rh-x1") != null);
    }

    /** The my-location button centres the camera on where the location stand-in puts the device. */
    @Test
    public void myLocationButtonCentresTheCameraOnTheDevice() throws Exception {
        start();
        Location there = new Location("fused");
        there.setLatitude(POTSDAMER_PLATZ.latitude);
        there.setLongitude(POTSDAMER_PLATZ.longitude);
        LocationServices.setLastLocation(there);
        AppHost.waitUntil("the location update", () -> true);
        assertFalse(POTSDAMER_PLATZ.equals(map.getCameraPosition().target));

        activity.findViewById(R.id.ib_map_my_location).performClick();
        AppHost.waitUntil("the camera on the device", () -> POTSDAMER_PLATZ.equals(map.getCameraPosition().target));
    }

    /**
     * At high zoom a cluster tap lists its items (a station with its vehicles' count), back
     * leaves the list (the map then takes cluster taps again: one zooms in) and a listed vehicle
     * opens its details, with its filling level as sent.
     */
    @Test
    public void clusterTapListsItsItemsOrZoomsIn() throws Exception {
        start();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(WARSCHAUER_STRASSE, 16));
        AppHost.waitUntil("the cluster", () -> marker(null) != null);
        map.performMarkerClick(marker(null));
        AppHost.waitUntil("the list", () -> content() instanceof MixedClusterFragment);
        View station = (View) text("Warschauer Strasse").getParent();
        assertEquals("2", ((TextView) station.findViewById(R.id.tv_mixed_cluster_station_vehicles)).getText().toString());

        activity.onBackPressed();
        AppHost.waitUntil("the list closed", () -> !(content() instanceof MixedClusterFragment));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(WARSCHAUER_STRASSE, 15));
        AppHost.waitUntil("the cluster", () -> marker(null) != null);
        map.performMarkerClick(marker(null));
        AppHost.waitUntil("zoomed in", () -> map.getCameraPosition().zoom == 16F && marker(null) != null);

        map.performMarkerClick(marker(null));
        AppHost.waitUntil("the list", () -> content() instanceof MixedClusterFragment);
        clickRow("VW Polo");
        AppHost.waitUntil("the vehicle's details", () -> content() instanceof BookingDetailsFragment
                && text("B-CC 108") != null);
        assertNotNull(text("53%"));
    }

    /** A station's vehicles; a row opens the vehicle, whose walk arrives. */
    @Test
    public void stationPinShowsItsVehiclesAndARowOpensTheVehicle() throws Exception {
        start();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(52.5225, 13.402), 16));
        AppHost.waitUntil("the station", () -> marker("rh-s1") != null);
        map.performMarkerClick(marker("rh-s1"));
        AppHost.waitUntil("the station's details", () -> content() instanceof StationDetailsFragment);
        assertNotNull(text("Spandauer Str. 2"));
        assertNotNull(text("RH 0001"));

        clickRow("RH 0002");
        AppHost.waitUntil("the bike's details with its walk", () -> content() instanceof BookingDetailsFragment
                && text("RH 0002") != null && text("11 min") != null);
        GoogleMap header = ((MapView) activity.findViewById(R.id.mv_booking_details_map)).getMap();
        AppHost.waitUntil("the bike on the header map", () -> header.getMarkers().size() == 1
                && header.getMarkers().get(0).getPosition().equals(new LatLng(52.5225, 13.402)));
    }

    /** A pin opens its info window; the walk (time, distance, route) arrives; map tap and back close it. */
    @Test
    public void vehiclePinShowsInfoWindowAndWalkingRouteUntilMapTapOrBack() throws Exception {
        start();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(POTSDAMER_PLATZ, 16));
        AppHost.waitUntil("the vehicle", () -> marker("cc-v2") != null);
        map.performMarkerClick(marker("cc-v2"));
        AppHost.waitUntil("the route", () -> map.getPolylines().size() == 1 && marker("cc-v2").isInfoWindowShown());
        assertEquals("50 min (3.9 km)", ((TextView) map.getInfoWindow().findViewById(R.id.tv_vehicle_popup_distance))
                .getText().toString());

        map.performMapClick(POTSDAMER_PLATZ);
        AppHost.waitUntil("the map alone", () -> map.getPolylines().isEmpty() && map.getInfoWindow() == null
                && marker("cc-v2") != null);

        map.performMarkerClick(marker("cc-v2"));
        AppHost.waitUntil("the route", () -> map.getPolylines().size() == 1);
        activity.onBackPressed();
        AppHost.waitUntil("the map alone", () -> map.getPolylines().isEmpty() && map.getInfoWindow() == null);
    }

    /**
     * The info window opens the vehicle's details with the walking row; back returns to the pin,
     * the map's cluster worker replaced.
     */
    @Test
    public void infoWindowTapOpensVehicleDetailsWithTheWalk() throws Exception {
        start();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(POTSDAMER_PLATZ, 16));
        AppHost.waitUntil("the vehicle", () -> marker("cc-v2") != null);
        map.performMarkerClick(marker("cc-v2"));
        AppHost.waitUntil("the route", () -> map.getPolylines().size() == 1);
        map.performInfoWindowClick(marker("cc-v2"));
        AppHost.waitUntil("the details", () -> content() instanceof BookingDetailsFragment);
        assertNotNull(text("BMW i3"));
        assertNotNull(text("50 min"));

        activity.onBackPressed();
        AppHost.waitUntil("the pin again", () -> !(content() instanceof BookingDetailsFragment)
                && marker("cc-v2") != null && marker("cc-v2").isInfoWindowShown());
        // the map set up again on the way back: the cluster worker of its first setup has ended
        AppHost.waitUntil("one cluster worker thread", () -> Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().equals("WorkerLooper")).count() == 1);
    }

    /** The marker with that title (null: a cluster's), or null. */
    private Marker marker(String title) {
        for (Marker marker : map.getMarkers()) {
            if (title == null ? marker.getTitle() == null : title.equals(marker.getTitle())) {
                return marker;
            }
        }
        return null;
    }

    private Fragment content() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
    }

    private TextView text(String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the list row that shows the text. */
    private void clickRow(String text) {
        View row = text(text);
        assertTrue(text, row != null);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }
}
