package com.rennofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.ParseInstallation;
import com.parse.ParsePushBroadcastReceiver;
import com.rennofen.model.v2.pojo.Booking;
import com.rennofen.model.v2.pojo.Configuration;
import com.rennofen.tracking.PiwikTracker;
import com.rennofen.util.AppUtils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.piwik.sdk.Tracker;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** News, the app's links, push messages and the services the start sets up, from the running app. */
@RunWith(RobolectricTestRunner.class)
public class NewsAndLinksTest {

    @After
    public void stop() throws InterruptedException {
        AppHost.stopApps();
    }

    /**
     * The content for the user's place brings news and its title-bar image, which stays in place of
     * the logo: the message as the bubble, which a tap closes; then the page in the web view with
     * the done item, which closes it. Back in the app later, the read news do not show again.
     */
    @Test
    public void newsShowAsBubbleThenPageAndStayRead() throws Exception {
        ActivityController<MainActivity> app = start(null);
        MainActivity activity = app.get();
        View bubble = activity.findViewById(R.id.news_bubble);
        AppHost.waitUntil("the news bubble", () -> bubble.getVisibility() == View.VISIBLE);
        assertTrue(bubble(activity).startsWith("Welcome!"));

        bubble.performClick();
        MenuItem done = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.mi_news_done);
        AppHost.waitUntil("the news page", () -> newsPage(activity) && done.isVisible());
        assertFalse(bubble.getVisibility() == View.VISIBLE);
        done.getActionView().performClick();
        AppHost.waitUntil("the news page closed", () -> !newsPage(activity) && !done.isVisible());
        ImageView title = (ImageView) activity.getSupportActionBar().getCustomView();
        AppHost.waitUntil("the title-bar image", () -> title.getDrawable() instanceof BitmapDrawable);

        View before = activity.getSupportActionBar().getCustomView();
        app.pause().stop().restart().start().resume();
        AppHost.waitUntil("the content again", () -> activity.getSupportActionBar().getCustomView() != before);
        assertFalse(bubble.getVisibility() == View.VISIBLE || newsPage(activity));
    }

    /**
     * A promo link's code goes with the configuration and content requests, so the promo's news
     * follows the others, and it is kept for a later start without it (by a link with no host, which
     * carries none). Back closes the help page and leaves the bubble; back on the news page closes it.
     */
    @Test
    public void promoCodeFromLinkGoesWithConfigurationAndContent() throws Exception {
        MainActivity activity = start("rennofen://open?promo=SPRING").get();
        AppHost.waitUntil("the configuration", () -> activity.model.configCache.configuration != null);
        assertEquals("promo-SPRING", activity.model.configCache.configuration.getId());
        AppHost.waitUntil("the news bubble", () -> bubble(activity).startsWith("Welcome!"));
        ListView menu = (ListView) activity.findViewById(R.id.lv_navigation);
        menu.performItemClick(null, menu.getCount() - 2, 0);
        AppHost.waitUntil("the help page", () -> activity.getSupportFragmentManager().findFragmentByTag("url") != null);
        activity.onBackPressed();
        AppHost.waitUntil("the help page closed", () -> activity.getSupportFragmentManager().findFragmentByTag("url") == null);
        assertTrue(bubble(activity).startsWith("Welcome!"));
        activity.findViewById(R.id.news_bubble).performClick();
        AppHost.waitUntil("the news page", () -> newsPage(activity));
        activity.onBackPressed();
        AppHost.waitUntil("the promo's news", () -> bubble(activity).startsWith("Code SPRING"));

        MainActivity later = start("rennofen:open?promo=AUTUMN").get();
        AppHost.waitUntil("the promo's news and configuration again", () -> bubble(later).startsWith("Code SPRING")
                && later.model.configCache.configuration != null);
        assertEquals("promo-SPRING", later.model.configCache.configuration.getId());
    }

    /** A test-scenario link puts its scenario on every request the app sends. */
    @Test
    public void testScenarioFromLinkGoesWithEveryRequest() throws Exception {
        ActivityController<MainActivity> app = controller("rennofen://test?scenario=slow-provider").create();
        List<Request> sent = new ArrayList<>();
        app.get().model.client.httpClient.networkInterceptors().add(chain -> {
            synchronized (sent) {
                sent.add(chain.request());
            }
            return chain.proceed(chain.request());
        });
        app.start().resume().visible();
        AppHost.waitUntil("configuration, tiles and content", () -> {
            synchronized (sent) {
                return paths(sent).contains("/v2/configuration") && paths(sent).contains("/v2/content")
                        && paths(sent).stream().anyMatch(path -> path.startsWith("/v2/tiles/"));
            }
        });
        synchronized (sent) {
            for (Request request : sent) {
                assertEquals(request.urlString(), "slow-provider", request.header("X-Test-Scenario"));
            }
        }
    }

    /**
     * A push with a uri opens it (here the app's own promo link) when tapped, not when dismissed; a
     * rate_booking push opens the app with its extra and the push's test scenario at the bookings,
     * where the booking to rate is listed, whether the push starts the app or reaches it running.
     * The running app takes the promo link's code. The system then destroys the app in the
     * background on the bookings.
     */
    @Test
    public void pushOpensItsUriOrTheAppToRate() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        application.sendBroadcast(push("{'uri':'rennofen://open?promo=SPRING'}")
                .setAction(ParsePushBroadcastReceiver.ACTION_PUSH_DELETE));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(application).getNextStartedActivity());
        application.sendBroadcast(push("{'uri':'rennofen://open?promo=SPRING'}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(MainActivity.class.getName(),
                application.getPackageManager().resolveActivity(view, 0).activityInfo.name);

        application.sendBroadcast(push("{'category':'rate_booking','booking_id':'b1','provider_id':'citycar','scenario':'rate'}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(application).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("rate_booking", open.getStringExtra("intent_extra_push_action"));
        assertEquals("rennofen://test?scenario=rate", open.getDataString());

        application.getSharedPreferences(application.getString(R.string.provider_shared_preferences), 0).edit()
                .putString("citycar.account", "anna").putString("citycar.secret", "anna-pass").commit();
        ActivityController<MainActivity> app = AppHost.controller(open).setup();
        AppHost.waitUntil("the bookings to rate", () -> unrated(app.get()));
        app.get().onBackPressed();
        AppHost.waitUntil("the bookings closed", () -> app.get().findViewById(R.id.lv_simple_bookings_list) == null);
        app.pause().newIntent(view).resume();
        AppHost.waitUntil("the promo's configuration", () -> app.get().model.configCache.configuration.getId().equals("promo-SPRING"));
        app.pause().newIntent(open).resume();
        AppHost.waitUntil("the bookings to rate again", () -> unrated(app.get()));
        app.pause().stop().saveInstanceState(new Bundle()).destroy();
    }

    /**
     * The start loads the configuration and starts a tracking session with its Piwik URL and site
     * id; the push installation got the user id.
     */
    @Test
    public void startLoadsConfigurationAndStartsTracking() throws Exception {
        Tracker earlier = PiwikTracker.Instance.tracker;
        int before = earlier == null ? 0 : earlier.getHits().size();
        MainActivity activity = AppHost.start();
        AppHost.waitUntil("the tracking session", () -> PiwikTracker.Instance.tracker != null
                && PiwikTracker.Instance.tracker.getHits().size() > before);
        Configuration configuration = activity.model.configCache.configuration;
        Tracker tracker = PiwikTracker.Instance.tracker;
        Map<String, String> hit = tracker.getHits().get(before);
        assertEquals("start", hit.get("action_name"));
        assertEquals(configuration.getPiwikSiteId(), hit.get("idsite"));
        assertEquals(configuration.getPiwikUrl(), tracker.getTrackerUrl().toString());
        assertEquals(AppUtils.getHashedSerial(), ParseInstallation.getCurrentInstallation().get("rennofen_user_id"));
    }

    private static ActivityController<MainActivity> controller(String link) throws Exception {
        return AppHost.controller(new Intent(Intent.ACTION_VIEW, link == null ? null : Uri.parse(link)));
    }

    private static ActivityController<MainActivity> start(String link) throws Exception {
        return controller(link).setup();
    }

    private static Intent push(String data) {
        return new Intent(ParsePushBroadcastReceiver.ACTION_PUSH_OPEN)
                .putExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA, data.replace('\'', '"'));
    }

    /** Whether the bookings list shows a booking not yet rated. */
    private static boolean unrated(MainActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.lv_simple_bookings_list);
        for (int i = 0; list != null && i < list.getCount(); i++) {
            if (!((Booking) list.getItemAtPosition(i)).isRated()) return true;
        }
        return false;
    }

    private static String bubble(MainActivity activity) {
        View bubble = activity.findViewById(R.id.news_bubble);
        return bubble.getVisibility() != View.VISIBLE ? ""
                : ((TextView) bubble.findViewById(R.id.tv_news_bubble_text)).getText().toString();
    }

    private static boolean newsPage(MainActivity activity) {
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("news");
        return page != null && page.isVisible();
    }

    private static List<String> paths(List<Request> requests) {
        List<String> paths = new ArrayList<>();
        for (Request request : requests) {
            paths.add(request.httpUrl().encodedPath());
        }
        return paths;
    }
}
