package com.rennofen;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import backend.BackendServer;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.rennofen.booking.ui.BookingSummaryFragment;
import com.rennofen.booking.ui.OpenBookingFragment;
import com.rennofen.model.v2.pojo.Booking;
import com.rennofen.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Base64;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The booking jobs, each from the running app against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest {

    private static final String BOOKINGS = "http://localhost:" + BackendServer.PORT + "/v2/bookings/";
    private static final String BOOK = "{\"data\":{\"type\":\"booking\",\"relationships\":{\"vehicle\":{\"type\":\"vehicle\",\"id\":\"%s\"}}}}";

    private MainActivity activity;
    private GoogleMap map;

    @Before
    public void start() throws Exception {
        activity = AppHost.start();
        map = AppHost.map(activity);
    }

    @After
    public void stop() throws InterruptedException {
        AppHost.stopApps();
    }

    /**
     * The open bookings of every signed-in provider are polled and shown together; one made
     * and cancelled elsewhere comes and goes.
     */
    @Test
    public void pollsTheOpenBookingsOfEverySignedInProvider() throws Exception {
        String self = self(http("POST", BOOKINGS + "radhaus", "carla", "carla-pass", String.format(BOOK, "rh-b1")));
        http("GET", http("POST", BOOKINGS + "citycar", "anna", "anna-pass", String.format(BOOK, "cc-v2")), "anna", "anna-pass", null);
        AppHost.waitUntil("the map", () -> marker("cc-v1") != null);
        signIn("radhaus", "carla", "carla-pass");
        signIn("citycar", "anna", "anna-pass");
        run("both bookings made elsewhere on the map", () -> marker("RADHAUS-") != null && marker("CITYCAR-") != null);
        http("DELETE", self, "carla", "carla-pass", null);
        run("the next poll without it", () -> marker("RADHAUS-") == null);
        assertNotNull(marker("CITYCAR-"));
    }

    /** An open booking's marker opens its panel with the minutes left to check in. */
    @Test
    public void showsAnOpenBookingWithItsCountdownFromItsMarker() throws Exception {
        http("POST", BOOKINGS + "radhaus", "carla", "carla-pass", String.format(BOOK, "rh-b3"));
        signIn("radhaus", "carla", "carla-pass");
        run("the booking's marker", () -> marker("RADHAUS-") != null);
        map.performMarkerClick(marker("RADHAUS-"));
        run("the countdown", () -> view(R.id.tv_booking_details_countdown) != null
                && text(R.id.tv_booking_details_countdown).matches("\\d+"));
        // 75 minutes to check in: the whole minutes left, not the minute of an hour
        assertTrue(text(R.id.tv_booking_details_countdown), Integer.parseInt(text(R.id.tv_booking_details_countdown)) > 70);
        assertEquals("E-bike", text(R.id.tv_vehicle_booking_display_name));
    }

    /** Book leads through sign-in (a wrong password is refused) to the booking, confirmed after the 202. */
    @Test
    public void booksAVehicleSigningInOnTheWay() throws Exception {
        openVehicle("cc-v1");
        tap(R.id.btn_booking_action_rating);
        tap(R.id.btn_provider_promotion_signin);
        type("anna", "wrong");
        run("the error", () -> activity.getString(R.string.dlg_error_generic_message).equals(toast()));
        tap(R.id.btn_booking_action_rating);
        tap(R.id.btn_provider_promotion_signin);
        type("anna", "anna-pass");
        run("the booking's panel", () -> shown() instanceof OpenBookingFragment);
        assertEquals("VW Golf", text(R.id.tv_vehicle_booking_display_name));
        assertEquals("anna", AppUtils.loadCredentials(activity, "citycar").get("account"));
        assertTrue(http("GET", BOOKINGS + "citycar?filter[status]=reserved", "anna", "anna-pass", null).contains("cc-v1"));
    }

    /** At a web-login provider, the 303 opens its login page, whose intercepted answer the booking is re-sent with. */
    @Test
    public void booksAtAWebLoginProviderThroughItsLoginPage() throws Exception {
        AppHost.waitUntil("the map", () -> marker("cc-v1") != null);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(52.5225, 13.402), 16));
        AppHost.waitUntil("the station", () -> marker("rh-s1") != null);
        map.performMarkerClick(marker("rh-s1"));
        AppHost.waitUntil("the station's bikes", () -> view(R.id.rv_station_details) != null
                && ((RecyclerView) view(R.id.rv_station_details)).getChildCount() > 0);
        ((RecyclerView) view(R.id.rv_station_details)).getChildAt(0).performClick();
        tap(R.id.btn_booking_action_rating);
        tap(R.id.btn_provider_promotion_signin);
        AppHost.waitUntil("the login page", () -> view(R.id.webview) != null);
        WebView page = (WebView) view(R.id.webview);
        assertEquals("http://localhost:18080/v1/login/radhaus", shadowOf(page).getLastLoadedUrl());
        // The page's form, sent: the app intercepts the navigation to its answer.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "http://localhost:18080/v1/login/radhaus/done?username=carla&password=carla-pass");
        run("the booking's panel", () -> shown() instanceof OpenBookingFragment);
        assertEquals("carla", AppUtils.loadCredentials(activity, "radhaus").get("account"));
    }

    /** Cancel from the panel: the backend drops the booking, and the app's lists and map do too. */
    @Test
    public void cancelsABooking() throws Exception {
        book();
        tap(R.id.btn_vehicle_booking_cancel);
        // a poll sent before the cancel may still answer with the booking; the next one drops it
        run("the map again, without the booking", () -> !(shown() instanceof OpenBookingFragment)
                && marker("cc-v1") != null && marker("CITYCAR-") == null
                && activity.model.configCache.configuration.getProvider("citycar").getBookingCache()
                        .filterByStatus(Booking.Status.RESERVED).isEmpty());
        assertFalse(http("GET", BOOKINGS + "citycar?filter[status]=reserved,ready", "anna", "anna-pass", null).contains("cc-v1"));
    }

    /** Unlock from the panel: the backend starts the trip, the details show it, back leaves them. */
    @Test
    public void unlocksABooking() throws Exception {
        book();
        tap(R.id.btn_vehicle_booking_unlock);
        run("the unlocked booking's details", () -> shown() instanceof BookingSummaryFragment);
        assertNull(view(R.id.btn_vehicle_booking_unlock));
        assertEquals("VW Golf", text(R.id.tv_booking_details_display_name));
        assertTrue(http("GET", BOOKINGS + "citycar?filter[status]=active", "anna", "anna-pass", null).contains("cc-v1"));
        activity.onBackPressed();
        run("the map", () -> !(shown() instanceof BookingSummaryFragment));
    }

    /**
     * A refused booking shows the server's message and returns to the vehicle; the app
     * recreated there starts afresh.
     */
    @Test
    public void showsTheServersMessageWhenABookingIsRefused() throws Exception {
        http("POST", BOOKINGS + "citycar", "anna", "anna-pass", String.format(BOOK, "cc-v3"));
        signIn("citycar", "anna", "anna-pass");
        openVehicle("cc-v1");
        tap(R.id.btn_booking_action_rating);
        run("the error", () -> "You already have an open booking with CityCar.".equals(toast()));
        run("the vehicle again", () -> shown() != null && shown().getTag().equals("vehicle_details_fragment"));

        // the system recreating the app on the vehicle starts it afresh, on the map
        activity = AppHost.recreate();
        map = AppHost.map(activity);
        AppHost.waitUntil("the map again", () -> marker("cc-v1") != null && shown() == null);
    }

    /** A 300 opens the provider's store page (if an app can show it), or its app once installed. */
    @Test
    public void handsOffToTheProvidersApp() throws Exception {
        AppHost.waitUntil("the side menu", () -> providerSwitch("Scooto") != null);
        providerSwitch("Scooto").performClick();
        AppHost.waitUntil("the map", () -> marker("cc-v1") != null);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(52.5185, 13.3885), 16));
        openVehicle("sc-e1");
        // without an app that shows the store page, the app stays on the vehicle
        shadowOf(activity.getApplication()).checkActivities(true);
        tap(R.id.btn_booking_action_rating);
        tap(R.id.btn_provider_promotion_signin);
        run("the vehicle again", () -> shown() != null && "vehicle_details_fragment".equals(shown().getTag()));
        assertNull(started());
        shadowOf(activity.getApplication()).checkActivities(false);

        tap(R.id.btn_booking_action_rating);
        tap(R.id.btn_provider_promotion_signin);
        Intent[] opened = new Intent[1];
        run("the store page", () -> (opened[0] = started()) != null);
        assertEquals("http://localhost:18080/v1/store/scooto", opened[0].getDataString());
        run("the vehicle again", () -> shown() != null && "vehicle_details_fragment".equals(shown().getTag()));

        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.scooto";
        shadowOf(activity.getPackageManager()).installPackage(app);
        tap(R.id.btn_booking_action_rating);
        tap(R.id.btn_provider_promotion_signin);
        run("the provider's app", () -> (opened[0] = started()) != null);
        assertEquals("com.example.scooto", opened[0].getPackage());
    }

    // ---- helpers

    /** Stores the provider's credentials as the app does when a sign-in answers (once the configuration lists it). */
    private void signIn(String provider, String account, String password) throws Exception {
        AppHost.waitUntil("the configuration", () -> activity.model.configCache.configuration != null);
        AppUtils.saveCredentials(activity, activity.applicationRegion, provider,
                AppUtils.buildCredentialsMap(account, password));
    }

    /** Books the car at the user's place as a signed-in user; the panel shows the booking. */
    private void book() throws Exception {
        signIn("citycar", "anna", "anna-pass");
        openVehicle("cc-v1");
        tap(R.id.btn_booking_action_rating);
        run("the booking's panel", () -> shown() instanceof OpenBookingFragment);
    }

    private void openVehicle(String id) throws Exception {
        AppHost.waitUntil(id, () -> marker(id) != null);
        map.performMarkerClick(marker(id));
        AppHost.waitUntil("its info window", () -> marker(id).isInfoWindowShown());
        map.performInfoWindowClick(marker(id));
        AppHost.waitUntil("its details", () -> shown() != null);
    }

    private void tap(int id) throws Exception {
        AppHost.waitUntil("view " + activity.getResources().getResourceEntryName(id), () -> view(id) != null);
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(String account, String password) throws Exception {
        AppHost.waitUntil("the credentials form", () -> view(R.id.et_credentials_username) != null);
        ((EditText) view(R.id.et_credentials_username)).setText(account);
        ((EditText) view(R.id.et_credentials_password)).setText(password);
        tap(R.id.btn_credentials_login);
    }

    /** Runs the main looper until the condition holds, its clock ten times faster than real time (polls every 5 s). */
    private static void run(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    private Marker marker(String titleStart) {
        for (Marker marker : map.getMarkers()) {
            if (marker.getTitle() != null && marker.getTitle().startsWith(titleStart)) return marker;
        }
        return null;
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private Fragment shown() {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        return fragment != null && fragment.isVisible() ? fragment : null;
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast_message)).getText().toString();
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private Switch providerSwitch(String name) {
        ListView list = (ListView) view(R.id.lv_navigation);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View toggle = list.getChildAt(i).findViewById(R.id.sw_provider);
            if (toggle != null && ((Switch) toggle).getText().toString().equals(name)) return (Switch) toggle;
        }
        return null;
    }

    private static String self(String booking) {
        Matcher m = Pattern.compile("\"self\":\"([^\"]+)\"").matcher(booking);
        assertTrue(booking, m.find());
        return m.group(1);
    }

    /** A request from another device of the account's owner, straight to the backend stand-in; the answer's body, or its Location. */
    private static String http(String method, String url, String account, String password, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Basic "
                + Base64.getEncoder().encodeToString((account + ":" + password).getBytes(UTF_8)));
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(UTF_8));
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) in.transferTo(out);
        String location = c.getHeaderField("Location");
        c.disconnect();
        return out.size() > 0 ? out.toString(UTF_8) : location;
    }
}
