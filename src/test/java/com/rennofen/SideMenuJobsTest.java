package com.rennofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.Marker;
import com.rennofen.adapters.BooleanRatingAdapter;
import com.rennofen.model.v2.pojo.Booking;
import com.rennofen.model.v2.pojo.Provider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The side menu's jobs, each from the drawer of the running app against the backend stand-in:
 * provider accounts (list, sign in, sign up, sign out), provider switches, booking history and
 * rating, help and imprint.
 */
@RunWith(RobolectricTestRunner.class)
public class SideMenuJobsTest {

    private static final int ACCOUNTS = 4, BOOKINGS = 3, HELP = 2, IMPRINT = 1;
    private final Map<String, String> passwords = new HashMap<>();
    private MainActivity activity;

    @After
    public void stop() throws InterruptedException {
        AppHost.stopApps();
    }

    /** "Accounts" lists every provider under "Not signed in" while none is signed in. */
    @Test
    public void accountsListTheProvidersNotSignedIn() throws Exception {
        start();
        ListView list = menu(ACCOUNTS);
        assertEquals(5, list.getCount());
        assertNull(list.getItemAtPosition(1));
        assertEquals("citycar", provider(list, 2));
        assertEquals("radhaus", provider(list, 3));
        assertEquals("scooto", provider(list, 4));
    }

    /**
     * Username and password; the x-authentication credentials are kept. The Basic
     * credentials of this password hold a '+' in Base64.
     */
    @Test
    public void signInWithPasswordStoresCredentialsAndListsTheProviderAsSignedIn() throws Exception {
        start();
        signIn(2, "ben", "ben>>pass");
        ListView list = waitForList();
        assertEquals("citycar", provider(list, 1));
        assertEquals("ben", credentials().getString("citycar.account", null));
        String secret = credentials().getString("citycar.secret", null);
        assertTrue(secret, secret != null && !secret.equals("ben>>pass"));
    }

    /** A wrong password shows the error and stores nothing. */
    @Test
    public void signInWithAWrongPasswordShowsAnError() throws Exception {
        start();
        signIn(2, "anna", "wrong");
        AppHost.waitUntil("the error", () -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(activity.getString(R.string.dlg_error_generic_message),
                ((TextView) toast.getView().findViewById(R.id.tv_toast_message)).getText().toString());
        assertFalse(credentials().contains("citycar.account"));
    }

    /** Web login: the login page's form sends the user back to the app, signed in. */
    @Test
    public void signInOnTheProvidersLoginPage() throws Exception {
        start();
        tap(menu(ACCOUNTS), 3);
        click(R.id.btn_provider_promotion_signin);
        AppHost.waitUntil("the login page", () -> activity.findViewById(R.id.webview) != null);
        WebView page = (WebView) activity.findViewById(R.id.webview);
        assertEquals("http://localhost:18080/v1/login/radhaus", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "http://localhost:18080/v1/login/radhaus/done?username=carla&password=carla-pass");
        assertEquals("radhaus", provider(waitForList(), 1));
        assertEquals("carla", credentials().getString("radhaus.account", null));
    }

    /** "Sign up" opens the provider's registration link. */
    @Test
    public void signUpOpensTheRegistrationLink() throws Exception {
        start();
        tap(menu(ACCOUNTS), 2);
        click(R.id.btn_provider_promotion_signup);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://localhost:18080/v1/register/citycar", intent.getDataString());
    }

    /** Signing out removes the credentials; the provider is listed as not signed in. */
    @Test
    public void signOutRemovesTheCredentials() throws Exception {
        signedIn("citycar", "anna", "anna-pass");
        start();
        tap(menu(ACCOUNTS), 1);
        click(R.id.btn_sign_out);
        AppHost.waitUntil("the credentials gone", () -> !credentials().contains("citycar.account"));
        ListView list = waitForList();
        assertNull(list.getItemAtPosition(1));
        assertEquals("citycar", provider(list, 2));
        assertFalse(credentials().contains("citycar.secret"));
    }

    /** A provider's switch hides its vehicles on the map and shows them again. */
    @Test
    public void providerSwitchHidesAndShowsItsVehicles() throws Exception {
        start();
        AppHost.waitUntil("the vehicle here", () -> shown().contains("cc-v1"));
        openDrawer();
        ListView navigation = (ListView) activity.findViewById(R.id.lv_navigation);
        Switch cityCar = null;
        for (int i = 0; i < navigation.getChildCount(); i++) {
            View row = navigation.getChildAt(i).findViewById(R.id.sw_provider);
            if (row != null && ((Switch) row).getText().toString().equals("CityCar")) cityCar = (Switch) row;
        }
        cityCar.performClick();
        AppHost.waitUntil("the vehicle hidden", () -> !shown().contains("cc-v1"));
        cityCar.performClick();
        AppHost.waitUntil("the vehicle shown", () -> shown().contains("cc-v1"));
    }

    /** The completed bookings of every signed-in provider, newest first. */
    @Test
    public void bookingHistoryListsTheCompletedBookingsOfEverySignedInProvider() throws Exception {
        signedIn("citycar", "anna", "anna-pass");
        signedIn("radhaus", "carla", "carla-pass");
        start();
        ListView list = bookings();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            rows.add(((Booking) list.getItemAtPosition(i)).getVehicle().getDisplayName());
        }
        assertEquals(List.of("Fiat 500", "City bike", "VW Golf"), rows);
    }

    /**
     * The questionnaire's answers go to the backend, and the booking then shows as rated. A row
     * recycled for another question shows it unanswered and takes its answer.
     */
    @Test
    public void ratingACompletedBookingShowsItAsRated() throws Exception {
        signedIn("citycar", "anna", "anna-pass");
        start();
        tap(bookings(), 0);
        ListView booking = details(null);
        row(booking, booking.getCount() - 1).performClick();
        AppHost.waitUntil("the questionnaire", () -> activity.findViewById(R.id.lv_rating) != null);
        ListView questions = (ListView) activity.findViewById(R.id.lv_rating);
        row(questions, 1).findViewById(R.id.rb_rating_item_boolean_true).performClick();
        BooleanRatingAdapter answers = (BooleanRatingAdapter) ((HeaderViewListAdapter) questions.getAdapter()).getWrappedAdapter();
        View recycled = answers.getView(1, row(questions, 1), questions);
        assertEquals(-1, ((RadioGroup) recycled.findViewById(R.id.rg_rating_item_boolean)).getCheckedRadioButtonId());
        recycled.findViewById(R.id.rb_rating_item_boolean_true).performClick();
        assertEquals(Boolean.TRUE, answers.ratings.get(1).getValue());
        answers.notifyDataSetChanged();
        row(questions, 2).findViewById(R.id.rb_rating_item_boolean_false).performClick();
        row(questions, 3).findViewById(R.id.btn_rating_submit).performClick();
        ListView rated = details(booking);
        assertEquals("Rated", ((TextView) row(rated, rated.getCount() - 1)).getText().toString());
    }

    /** The system recreating the app on a screen, as after a process restart, starts it afresh: the sign-out screen, the questionnaire. */
    @Test
    public void aRecreatedAppStartsAfreshOnTheMap() throws Exception {
        signedIn("citycar", "anna", "anna-pass");
        start();
        tap(menu(ACCOUNTS), 1);
        AppHost.waitUntil("the sign-out screen", () -> activity.findViewById(R.id.btn_sign_out) != null);
        recreate();
        tap(bookings(), 0);
        ListView booking = details(null);
        row(booking, booking.getCount() - 1).performClick();
        AppHost.waitUntil("the questionnaire", () -> activity.findViewById(R.id.lv_rating) != null);
        recreate();
    }

    /** "Help" loads the support page from the backend in the web view; back returns to the menu. */
    @Test
    public void helpOpensTheSupportPageAndBackReturnsToTheMenu() throws Exception {
        webPage(HELP, "http://localhost:18080/v1/help");
    }

    /** "Imprint" loads the imprint page from the backend in the web view; back returns to the menu. */
    @Test
    public void imprintOpensTheImprintPageAndBackReturnsToTheMenu() throws Exception {
        webPage(IMPRINT, "http://localhost:18080/v1/imprint");
    }

    private void webPage(int entry, String url) throws Exception {
        start();
        dismissNews();
        menu(entry);
        AppHost.waitUntil("the page", () -> fragment("url") != null && fragment("url").getView() != null
                && !activity.drawerLayout.isDrawerOpen(Gravity.LEFT));
        WebView page = (WebView) fragment("url").getView();
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        activity.onBackPressed();
        AppHost.waitUntil("the page closed", () -> fragment("url") == null);
        openDrawer();
    }

    /**
     * Starts the app. Stored credentials are first checked by the open-bookings poll, whose answer
     * renews the secret (x-authentication); the job starts after that, as a user's would.
     */
    private void start() throws Exception {
        activity = AppHost.start();
        AppHost.waitUntil("the configuration", () -> activity.model.configCache.configuration != null);
        for (String provider : passwords.keySet()) {
            AppHost.waitUntil("the first poll of " + provider,
                    () -> !passwords.get(provider).equals(credentials().getString(provider + ".secret", null)));
        }
    }

    /** The credentials a user signed in with before, as the app keeps them. */
    private void signedIn(String provider, String account, String password) {
        SharedPreferences credentials = RuntimeEnvironment.getApplication().getSharedPreferences(
                RuntimeEnvironment.getApplication().getString(R.string.provider_shared_preferences), 0);
        credentials.edit().putString(provider + ".account", account).putString(provider + ".secret", password).commit();
        passwords.put(provider, password);
    }

    private void recreate() throws Exception {
        activity = AppHost.recreate();
        AppHost.waitUntil("the map afresh", () -> fragment("map") != null
                && activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) == null);
        AppHost.waitUntil("the configuration", () -> activity.model.configCache.configuration != null);
    }

    private SharedPreferences credentials() {
        return activity.getSharedPreferences(activity.getString(R.string.provider_shared_preferences), 0);
    }

    /** The bubble, then the page, as a user closes them (the news region takes back presses too). */
    private void dismissNews() throws Exception {
        View bubble = activity.findViewById(R.id.news_bubble);
        AppHost.waitUntil("the news", () -> bubble.getVisibility() == View.VISIBLE && bubble.hasOnClickListeners());
        bubble.performClick();
        AppHost.waitUntil("the news page", () -> fragment("news") != null);
        done(activity.findViewById(R.id.toolbar)).performClick();
        AppHost.waitUntil("the news closed", () -> fragment("news") == null);
    }

    /** The toolbar's "Done" action. */
    private static View done(View view) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals("Done") && view.isShown()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = done(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private void openDrawer() throws Exception {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();
        }
        AppHost.waitUntil("the drawer", () -> activity.drawerLayout.isDrawerOpen(Gravity.LEFT));
    }

    /** Taps one of the drawer's four entries, counted from the end; returns the list it opened, if any. */
    private ListView menu(int fromEnd) throws Exception {
        openDrawer();
        ListView navigation = (ListView) activity.findViewById(R.id.lv_navigation);
        tap(navigation, navigation.getCount() - fromEnd);
        return fromEnd == ACCOUNTS ? waitForList() : null;
    }

    private ListView bookings() throws Exception {
        menu(BOOKINGS);
        AppHost.waitUntil("the bookings", () -> activity.findViewById(R.id.lv_simple_bookings_list) != null
                && ((ListView) activity.findViewById(R.id.lv_simple_bookings_list)).getCount() > 0);
        return (ListView) activity.findViewById(R.id.lv_simple_bookings_list);
    }

    /** The booking details shown after the given ones. */
    private ListView details(ListView before) throws Exception {
        AppHost.waitUntil("the booking", () -> activity.findViewById(R.id.lv_booking_details_content) != null
                && activity.findViewById(R.id.lv_booking_details_content) != before);
        return (ListView) activity.findViewById(R.id.lv_booking_details_content);
    }

    private ListView waitForList() throws Exception {
        AppHost.waitUntil("the provider list", () -> fragment("provider_list_fragment") != null
                && fragment("provider_list_fragment").getView() != null);
        return (ListView) fragment("provider_list_fragment").getView().findViewById(android.R.id.list);
    }

    /** The sign-in steps: the provider's row, "Sign in", then the form. */
    private void signIn(int row, String username, String password) throws Exception {
        tap(menu(ACCOUNTS), row);
        click(R.id.btn_provider_promotion_signin);
        AppHost.waitUntil("the form", () -> activity.findViewById(R.id.et_credentials_username) != null);
        ((EditText) activity.findViewById(R.id.et_credentials_username)).setText(username);
        ((EditText) activity.findViewById(R.id.et_credentials_password)).setText(password);
        click(R.id.btn_credentials_login);
    }

    private void tap(ListView list, int position) throws Exception {
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
    }

    /** The row on screen, the list scrolled to it. */
    private static View row(ListView list, int position) throws Exception {
        list.setSelection(position);
        AppHost.waitUntil("row " + position, () -> position >= list.getFirstVisiblePosition()
                && position <= list.getLastVisiblePosition());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private void click(int id) throws Exception {
        AppHost.waitUntil("view " + activity.getResources().getResourceEntryName(id),
                () -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
        activity.findViewById(id).performClick();
    }

    private Fragment fragment(String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isAdded() ? fragment : null;
    }

    private static String provider(ListView list, int position) {
        assertNotNull("row " + position, list.getItemAtPosition(position));
        return ((Provider) list.getItemAtPosition(position)).getId();
    }

    private List<String> shown() {
        List<String> titles = new ArrayList<>();
        for (Marker marker : AppHost.map(activity).getMarkers()) {
            if (marker.isVisible()) titles.add(marker.getTitle());
        }
        return titles;
    }
}
