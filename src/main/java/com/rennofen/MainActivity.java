/*
 * Hosts the whole app on one screen: a map fragment, a left drawer, a content container and a
 * toolbar, all driven by one hierarchical state machine that onCreate assembles from side menu,
 * content, backend and map regions under an application root. The activity is both the machine's
 * event bus and its view surface: events posted off the UI thread go through the main-looper
 * handler, and the methods it implements for FragmentNavigator and HomeView change fragments,
 * toolbar, drawer, dialogs and news views. The lifecycle sets the order: onCreate builds the
 * machine and wires the model to it, onStart enters the initial states once, onResume and onPause
 * post app_activated and app_entered_background, and onDestroy terminates the root. Back presses
 * become events instead of platform handling, and intents carry a promo code, a test scenario and
 * a rate-booking push.
 */
package com.rennofen;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;


import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.rennofen.control.booking.BookingFlow;
import com.rennofen.control.booking.BookingFlowParts;
import com.rennofen.control.booking.BookingCancelledAction;
import com.rennofen.control.booking.EventController;
import com.rennofen.control.booking.VehicleDetailsAction;
import com.rennofen.control.booking.RatingSuccessAction;
import com.rennofen.control.booking.BookingSuccessAction;
import com.rennofen.control.booking.VehicleSelectAction;
import com.rennofen.control.booking.BookingFlowSteps;
import com.rennofen.control.booking.action.RegistrationLinkAction;
import com.rennofen.control.booking.action.BookingLinkAction;
import com.rennofen.control.booking.condition.HasVehicleCondition;
import com.rennofen.control.booking.condition.HasSiteCondition;
import com.rennofen.control.booking.condition.HasBookingsCondition;
import com.rennofen.control.booking.condition.HasBookableProviderCondition;
import com.rennofen.control.booking.condition.NoBookableProviderCondition;
import com.rennofen.control.booking.condition.ThirdPartyAppNotInstalledCondition;
import com.rennofen.control.application.ApplicationState;
import com.rennofen.control.application.signin.AttemptingSignInState;
import com.rennofen.control.application.signin.PerformingSignInState;
import com.rennofen.control.application.signin.SignInChoiceListener;
import com.rennofen.control.application.signin.PerformingSignOutState;
import com.rennofen.control.application.startup.InactiveAppState;
import com.rennofen.control.application.startup.RetrievingConfigurationState;
import com.rennofen.control.application.startup.SetupTrackingState;
import com.rennofen.control.application.booking.ShowingErrorProcess;
import com.rennofen.control.application.booking.AttemptingBookingCancelState;
import com.rennofen.control.application.booking.PerformingCancelBookingState;
import com.rennofen.control.application.booking.CheckProvidersState;
import com.rennofen.control.application.booking.PerformingGetCompletedBookingsState;
import com.rennofen.control.application.booking.AttemptingGetCompletedBookingsState;
import com.rennofen.control.application.booking.AttemptingRatingQuestionnaireState;
import com.rennofen.control.application.booking.PerformingRatingState;
import com.rennofen.control.application.booking.ShowingThirdPartyAppState;
import com.rennofen.control.application.booking.AttemptingUnlockState;
import com.rennofen.control.application.booking.PerformingUnlockState;
import com.rennofen.control.application.booking.ThirdPartyAppNotInstalledProcess;
import com.rennofen.control.booking.processing.BookingProcessor;
import com.rennofen.control.map.BookingDetailsState;
import com.rennofen.control.map.DisplayingBookingState;
import com.rennofen.control.map.InactiveMapViewState;
import com.rennofen.control.map.OnlyMapView;
import com.rennofen.control.map.InitializeMapView;
import com.rennofen.control.map.ActiveMapViewState;
import com.rennofen.control.map.MapItemListRegion;
import com.rennofen.control.map.MapItemListState;
import com.rennofen.control.map.MapRegion;
import com.rennofen.control.map.ShowingRouteState;
import com.rennofen.control.map.InfoPopup;
import com.rennofen.control.news.IdlingNewsState;
import com.rennofen.control.news.RetrievingContentState;
import com.rennofen.control.news.TitleBarImageAction;
import com.rennofen.control.news.CheckingNewsState;
import com.rennofen.control.news.NewsReadAction;
import com.rennofen.control.news.NewsBubbleState;
import com.rennofen.control.news.NewsWebViewState;
import com.rennofen.control.news.NewsState;
import com.rennofen.control.news.WaitingForLocationState;
import com.rennofen.control.view.BookingsRegion;
import com.rennofen.control.view.CompletedBookingsView;
import com.rennofen.control.view.CompletedBookingDetailsRegion;
import com.rennofen.control.view.SingleBookingDetailsView;
import com.rennofen.control.view.ImprintPageView;
import com.rennofen.control.view.ActiveAccountRegion;
import com.rennofen.control.view.SignOutView;
import com.rennofen.control.view.ProviderListView;
import com.rennofen.control.view.InactiveAccountRegion;
import com.rennofen.control.view.AccountConfigurationView;
import com.rennofen.control.view.RatingBookingRegion;
import com.rennofen.control.view.RatingQuestionnaireView;
import com.rennofen.control.view.ActiveBookingsView;
import com.rennofen.control.view.UpdatingSideMenuView;
import com.rennofen.control.view.NothingView;
import com.rennofen.control.view.NavigatingSideMenuRegion;
import com.rennofen.control.view.SideMenuRegion;
import com.rennofen.control.view.SupportPageView;
import com.rennofen.model.LocationRequester;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.NewsMessage;
import com.rennofen.model.v2.pojo.NewsPage;
import com.rennofen.model.v2.pojo.Provider;
import com.rennofen.map.FragmentNavigator;
import com.rennofen.map.HomeView;
import com.rennofen.map.MapListeners;
import com.rennofen.map.NavigationTarget;
import com.rennofen.ui.animation.ViewAnimations;
import com.rennofen.booking.ui.CredentialsFragment;
import com.rennofen.booking.ui.MapFragment;
import com.rennofen.booking.ui.NavigationFragment;
import com.rennofen.booking.ui.ProviderPromotionFragment;
import com.rennofen.booking.ui.WebViewFragment;
import com.rennofen.util.AppUtils;
import com.rennofen.util.HockeyAppSetup;
import com.rennofen.jsonapi.JsonApiError;
import com.rennofen.tracking.PiwikTracker;
import com.squareup.picasso.Picasso;

import fsm.engine.core.CompositeState;
import fsm.engine.core.EventBus;
import fsm.engine.core.State;
import fsm.engine.core.StateMachine;
import fsm.engine.core.TransitionType;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Implements EventBus by forwarding to the root machine, the Play services connection callbacks
 * with empty bodies, GoogleApiClientProvider by returning the client built in onCreate, and
 * FragmentNavigator and HomeView by changing fragments, drawer and toolbar.
 */
public class MainActivity extends AppCompatActivity implements EventBus,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClientProvider, FragmentNavigator, HomeView {

    static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Obtained from the dependency component in onCreate; its eventBus, configCache and
     * contentModel listeners and locationRequester are all wired there, and applyPromoCode writes
     * into it, so it must be set before either runs.
     */
    public MobilityModel model;
    /**
     * The root machine named "Application"; null until onCreate builds it. post() checks for null,
     * but onBackPressed, onPause, onResume and onStart use it directly and rely on onCreate having
     * run first.
     */
    protected StateMachine applicationRegion;
    protected DrawerLayout drawerLayout;
    /**
     * Created in onCreate with the model as its data store; its eventBus is set only after the
     * root machine exists.
     */
    protected MapFragment mapFragment;
    private Toolbar toolbar;
    /**
     * Held from onCreateOptionsMenu so the news methods can find the done item; null before the
     * options menu is created.
     */
    private Menu menu;
    /**
     * The thread that ran onCreate; isOnUiThread compares against it by identity.
     */
    private Thread uiThread;
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whatever thread
     * posts them.
     */
    private Handler uiHandler;
    private AppModule dependencyModule;
    private GoogleApiClient googleApiClient;
    /**
     * Null until onCreate creates it, which is why the configuration, post-create and options
     * callbacks check it first.
     */
    private ActionBarDrawerToggle drawerToggle = null;
    private MapListeners mapListeners;
    /**
     * Set once onStart has entered the initial states and cleared when onDestroy terminates the
     * root, so each of those happens at most once per instance.
     */
    private boolean started = false;

    /**
     * A plain reference comparison with the thread captured in onCreate; no looper lookup is
     * involved.
     */
    private boolean isOnUiThread() {
        return uiThread == Thread.currentThread();
    }

    /**
     * On the UI thread the event goes straight to the root machine and is dropped if the machine
     * is not built yet; from any other thread it is wrapped with this activity in a runnable and
     * queued on the main-looper handler, so delivery happens later on the UI thread.
     */
    @Override
    public final void post(String eventName) {
        if (isOnUiThread()) {
            if (applicationRegion != null) {
                applicationRegion.post(eventName);
            }
        } else {
            // The event is not delivered before this returns; a caller on a worker thread must not
            // expect the machine to have changed state yet.
            uiHandler.post(new SendEventNameRunnable(this, eventName));
        }
    }

    /**
     * Same routing as the name-only overload; the params map is handed on as the same reference,
     * so a caller that changes it after posting from a worker thread may change what the machine
     * later sees.
     */
    @Override
    public final void post(String eventName, Map<String, Object> params) {
        if (isOnUiThread()) {
            if (applicationRegion != null) {
                applicationRegion.post(eventName, params);
            }
        } else {
            uiHandler.post(new SendEventRunnable(this, eventName, params));
        }
    }

    /**
     * Syncing after the activity's state is restored makes the toolbar indicator match whether the
     * drawer is actually open.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
    }

    /**
     * Inflates the news menu and keeps a reference to it; the done item in it stays hidden until
     * enterNewsPageMode shows it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.news_menu, menu);
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Once onCreate has run the toggle exists, so the toggle's answer is returned and super is not
     * consulted, including for items the toggle does not handle.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean selected;
        if (drawerToggle != null) {
            selected = drawerToggle.onOptionsItemSelected(item);
        } else {
            selected = super.onOptionsItemSelected(item);
        }
        return selected;
    }

    /**
     * Turns a back press into exactly one event, chosen by what is on screen, and leaves the
     * platform's own back handling to performDefaultBack. Example: drawer closed and a web page
     * visible in the content container gives back_pressed_in_fragment; drawer closed and no
     * visible content fragment gives aborted.
     */
    @Override
    public void onBackPressed() {
        String eventName;

        Fragment contentFragment = getSupportFragmentManager().findFragmentById(
                R.id.fl_fragment_container);

        // The drawer check comes first, so an open drawer wins even while a content fragment is
        // visible underneath it.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            eventName = "back_pressed_in_side_menu_region";
        } else {
            if (contentFragment != null && contentFragment.isVisible()) {
                eventName = "back_pressed_in_fragment";
            } else {
                eventName = "aborted";
            }
        }

        // Posted directly rather than through post(), since back presses always arrive on the UI
        // thread.
        applicationRegion.post(eventName);
    }

    /**
     * The toggle must see configuration changes to resize and redraw its indicator.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Builds the toolbar and drawer, checks Play services, starts the location client and SDKs,
     * obtains the model from the dependency component, places the map fragment, assembles the full
     * state machine and finally wires the model, map fragment and launch intent to it. Later steps
     * depend on earlier ones: the model must exist before applyPromoCode, the API client before
     * the LocationRequester, and the machine before any bus assignment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flow starts afresh with every instance and hands each screen the data it shows,
        // which no saved state holds, so the fragment manager restores no screen.
        super.onCreate(null);

        // The UI thread and main-looper handler must be recorded before any event can arrive. Both
        // post(...) overloads compare against uiThread and post to uiHandler.
        uiThread = Thread.currentThread();
        Looper mainLooper = Looper.getMainLooper();
        uiHandler = new Handler(mainLooper);
        setContentView(R.layout.activity_layout);

        // The toolbar becomes the support action bar; the title is hidden and a custom view
        // enabled so setActionBarIcon can centre the logo or a news image there.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);
        ActionBar actionBar = getDelegate().getSupportActionBar();
        // The back arrow is tinted white with SRC_ATOP, which keeps the drawable's shape and
        // replaces its colours with the filter colour.
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        upArrow.setColorFilter(getResources().getColor(android.R.color.white),
                PorterDuff.Mode.SRC_ATOP);
        getDelegate().getSupportActionBar().setHomeAsUpIndicator(upArrow);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        showTitleBarLogo();

        // The toggle ties the drawer to the toolbar; the two string resources are its
        // accessibility descriptions for opening and closing.
        drawerLayout = (DrawerLayout) findViewById(R.id.navigation);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                toolbar, R.string.accept, R.string.app_name);
        drawerLayout.setDrawerListener(drawerToggle);
        // This listener runs when the drawer indicator is disabled and the toolbar shows the up
        // arrow instead, as navigateTo(SECONDARY) and enterNewsPageMode arrange.
        drawerToggle.setToolbarNavigationClickListener(new BackClickListener(this));

        // Three Play services failures open the store page for the services package and finish the
        // activity; any result not listed, like SUCCESS, lets onCreate continue unchanged.
        switch (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this)) {
            case ConnectionResult.SUCCESS:
                break;

            case ConnectionResult.SERVICE_MISSING:
                final String appPackageName = "com.google.android.gms";
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                // finish() only schedules the close, so the rest of onCreate still runs after the
                // store intent is started.
                finish();
                break;

            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                final String packageName = "com.google.android.gms";
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                finish();
                break;

            case ConnectionResult.SERVICE_INVALID:
                final String gmsPackageName = "com.google.android.gms";
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + gmsPackageName)));
                finish();
                break;
        }

        // Must come before the LocationRequester is built near the end of onCreate, which takes
        // this client.
        initGoogleApiClient();

        Executors.newFixedThreadPool(42);

        ThreadFactoryBuilder builder = new ThreadFactoryBuilder();
        builder.setNameFormat("memo network thread %1$d");
        Executors.newFixedThreadPool(42, builder.build());

        // Initialises the install-tracking SDK with the application and an account name and key
        // taken from string resources.
        com.tapstream.sdk.Config mTapStreamListener = new com.tapstream.sdk.Config();
        com.tapstream.sdk.Tapstream.create(getApplication(), getResources().getString(R.string.tapstream_account_name),
                getResources().getString(R.string.tapstream_sdk_secret), mTapStreamListener);

        // The module is given this activity for both of its arguments.
        dependencyModule = new AppModule(this, this);
        AppComponentBuilder componentBuilder = DaggerAppComponent.builder();
        AppModule module = dependencyModule;
        if (module == null) {
            throw new NullPointerException("mainDependencyModule");
        }
        // The builder's module field is filled directly; the default module below is only used if
        // that field ends up null.
        componentBuilder.appModule = module;
        if (componentBuilder.appModule == null) {
            componentBuilder.appModule = new AppModule();
        }
        // The component supplies both the model and, further down, the map listeners, so both come
        // from the same module built on this activity.
        AppComponent appComponent = new DaggerAppComponent(componentBuilder, (byte) 0);
        model = appComponent.getModel();
        // Must follow the model assignment, because applyPromoCode writes into
        // model.configCache and model.contentModel.
        applyPromoCode();

        // Fields start null on each new instance, so the map fragment is created and placed here
        // once per activity, without the back stack.
        if (mapFragment == null) {
            mapFragment = new MapFragment();
            mapFragment.setApiClientProvider(this);
            mapFragment.dataStore = model;
            showFragment(R.id.fl_fragment_map, mapFragment, "map", false);
        }

        // These listeners become flow.services, the second argument handed to every state built
        // below.
        mapListeners = appComponent.getMapListeners();

        // Builds the application state machine out of its side menu, content, backend and map regions.
        if (applicationRegion == null) {
            // BookingFlow carries the model and services for every state and collects the four
            // region machines that become the root's children.
            BookingFlow flow = new BookingFlow(model, mapListeners);

            // Backend cycle: idle, then app_activated to configuration loading,
            // configuration_updated to tracking setup, tracking_session_started to the booking
            // session, and app_entered_background from the session back to idle. Example: onResume
            // posts app_activated, the backend enters configuration loading, and once the
            // configuration arrives it moves on.
            State<EventController> backendIdle = new InactiveAppState(flow.model, flow.services);
            State<EventController> configurationLoading = new RetrievingConfigurationState(flow.model);
            State<EventController> trackingSessionStarting = new SetupTrackingState(flow.model,
                    flow.services);
            // The booking session is given an empty array of child regions.
            StateMachine[] sessionRegions = new StateMachine[0];
            State sessionActive = new BookingProcessor(flow.model, flow.services, sessionRegions)
                    .addTransition("app_entered_background", backendIdle, TransitionType.EXTERNAL);
            trackingSessionStarting.addTransition("tracking_session_started", sessionActive, TransitionType.EXTERNAL);
            configurationLoading.addTransition("configuration_updated", trackingSessionStarting,
                    TransitionType.EXTERNAL);
            // Only the session state has an app_entered_background transition here, so a
            // background event during loading or tracking setup leaves those states where they
            // are.
            backendIdle.addTransition("app_activated", configurationLoading, TransitionType.EXTERNAL);
            State[] backendStates = {configurationLoading, trackingSessionStarting, sessionActive};
            flow.backendRegion = new StateMachine("BackendRegion", backendIdle, backendStates);

            // The idle map is the initial state of the interaction region below; the pin popup
            // state is what a tapped vehicle or site pin leads to.
            State mapIdle = new OnlyMapView(flow.model, flow.services);
            State pinSelected = new InfoPopup(flow.model, flow.services);
            // Builds vehicle booking steps rooted at the pin popup; their entryPoint, mainState
            // and confirmState are wired in the pin transitions below.
            BookingFlowSteps pinVehicleStates = flow.buildSteps(pinSelected);
            BookingFlowParts parts = new BookingFlowParts(flow);
            // The booking details state is stored both in the parts holder and on the flow, so
            // both can reach the same instance.
            parts.detailsState = new DisplayingBookingState(flow.model, flow.services);
            flow.bookingDetails = parts.detailsState;

            // The unlock sub-region: an account setup graph as initial state, sign_into_account to
            // the unlock request, manual_booking_failed to an error view, and
            // manual_third_party_app to the not-installed process only while
            // ThirdPartyAppNotInstalledCondition holds.
            State unlockInitial = flow.buildAccountSetupGraph();
            State<EventController> unlockRequest = new PerformingUnlockState(flow.model, flow.services);
            ShowingErrorProcess unlockFailed = new ShowingErrorProcess(flow.model, flow.services);
            ThirdPartyAppNotInstalledProcess unlockThirdPartyApp = new ThirdPartyAppNotInstalledProcess(flow.model,
                    flow.services);
            State[] unlockStates = {unlockRequest, unlockFailed, unlockThirdPartyApp};
            AttemptingUnlockState unlockRegion = new AttemptingUnlockState(flow.model, flow.services, unlockInitial,
                    unlockStates);
            // Variables such as the one on the next line hold the State returned by addTransition,
            // and the following transition is added to that returned state.
            unlockInitial.addTransition("sign_into_account", unlockRequest, TransitionType.EXTERNAL);
            State unlockRequestFailed = unlockRequest.addTransition("manual_booking_failed", unlockFailed,
                    TransitionType.EXTERNAL);
            // The condition decides whether the event leads anywhere; when it is false, this
            // transition does not fire.
            unlockRequestFailed.addTransition("manual_third_party_app", unlockThirdPartyApp, TransitionType.EXTERNAL,
                    new ThirdPartyAppNotInstalledCondition(flow.services));
            parts.unlockRegion = unlockRegion;

            // The cancel sub-region has the same shape as the unlock one, but its third-party
            // outcome shows the other app instead of the not-installed process, and that state is
            // reached under the same condition.
            State cancelInitial = flow.buildAccountSetupGraph();
            State<EventController> cancelRequest = new PerformingCancelBookingState(flow.model, flow.services);
            ShowingErrorProcess cancelFailed = new ShowingErrorProcess(flow.model, flow.services);
            ShowingThirdPartyAppState cancelThirdPartyApp = new ShowingThirdPartyAppState(flow.model, flow.services);
            State[] cancelStates = {cancelRequest, cancelFailed, cancelThirdPartyApp};
            AttemptingBookingCancelState cancelRegion = new AttemptingBookingCancelState(flow.model, flow.services, cancelInitial,
                    cancelStates);
            cancelInitial.addTransition("sign_into_account", cancelRequest, TransitionType.EXTERNAL);
            State cancelRequestFailed = cancelRequest.addTransition("manual_booking_failed", cancelFailed,
                    TransitionType.EXTERNAL);
            cancelRequestFailed.addTransition("manual_third_party_app", cancelThirdPartyApp, TransitionType.EXTERNAL,
                    new ThirdPartyAppNotInstalledCondition(flow.services));
            parts.cancelRegion = cancelRegion;

            // From booking details, map_tapped, back and active_bookings return to the idle map,
            // while the cancel and unlock buttons enter their sub-regions.
            parts.detailsState.addTransition("map_tapped", mapIdle, TransitionType.EXTERNAL)
                    .addTransition("back_pressed_in_fragment", mapIdle, TransitionType.EXTERNAL)
                    .addTransition("active_bookings", mapIdle, TransitionType.EXTERNAL)
                    .addTransition("cancel_button_tapped", parts.cancelRegion, TransitionType.EXTERNAL)
                    .addTransition("unlock_button_tapped", parts.unlockRegion, TransitionType.EXTERNAL);
            // Every way out of the unlock region leads back to booking details; only the attached
            // actions differ.
            State unlockClosed = parts.unlockRegion.addTransition("aborted", parts.detailsState,
                    TransitionType.EXTERNAL)
                    .addTransition("closed", parts.detailsState, TransitionType.EXTERNAL);
            // BookingLinkAction runs on manual_third_party_app and RegistrationLinkAction on
            // sign_up_account, each while returning to the details state.
            State unlockCompleted = unlockClosed.addTransition("manual_third_party_app", parts.detailsState,
                    TransitionType.EXTERNAL, new BookingLinkAction(flow.services))
                    .addTransition("manual_booking_success", parts.detailsState, TransitionType.EXTERNAL);
            unlockCompleted.addTransition("sign_up_account", parts.detailsState, TransitionType.EXTERNAL,
                    new RegistrationLinkAction(flow.services));
            // The cancel region's exits mirror the unlock region's, with aborted, closed and the
            // two link actions all returning to booking details.
            State cancelAborted = parts.cancelRegion.addTransition("aborted", parts.detailsState,
                    TransitionType.EXTERNAL);
            State cancelClosed = cancelAborted.addTransition("manual_third_party_app", parts.detailsState,
                    TransitionType.EXTERNAL, new BookingLinkAction(flow.services))
                    .addTransition("closed", parts.detailsState, TransitionType.EXTERNAL);
            cancelClosed.addTransition("sign_up_account", parts.detailsState, TransitionType.EXTERNAL,
                    new RegistrationLinkAction(flow.services));
            // The booking region is a composite with booking details as initial child and the
            // cancel and unlock regions as its other children, so their transitions to details
            // stay inside it.
            State[] bookingStates = {parts.cancelRegion, parts.unlockRegion};
            parts.bookingRegion = new BookingDetailsState(flow.model, flow.services, parts.detailsState,
                    bookingStates);

            // Station entries are built twice, once from the idle map and once from the item list,
            // so each has its own station sub-flow.
            CompositeState mapStation = flow.buildEntry(mapIdle);
            State mapItemList = new MapItemListState(flow.model, flow.services);
            CompositeState listStation = flow.buildEntry(mapItemList);
            BookingFlowSteps listVehicleStates = flow.buildSteps(mapIdle);
            // A booking confirmed from the list path ends on booking details, with
            // BookingSuccessAction run on the way.
            listVehicleStates.confirmState.addTransition("manual_booking_success", parts.detailsState,
                    TransitionType.EXTERNAL, new BookingSuccessAction(flow));
            // The item list region holds the list as initial state plus the list's vehicle entry
            // point and station entry as children.
            State[] mapItemListStates = {listVehicleStates.entryPoint, listStation};
            CompositeState mapItemListRegion = new MapItemListRegion(flow.model, flow.services, mapItemList,
                    mapItemListStates);
            // From the list, a selected vehicle or station enters the matching sub-flow; back from
            // anywhere in the region returns to the idle map.
            mapItemList.addTransition("vehicle_selected", listVehicleStates.entryPoint, TransitionType.EXTERNAL)
                    .addTransition("station_selected", listStation, TransitionType.EXTERNAL);
            mapItemListRegion.addTransition("back_pressed_in_fragment", mapIdle, TransitionType.EXTERNAL);
            // Two info_popup_tapped transitions are guarded: HasVehicleCondition opens the vehicle
            // steps with VehicleDetailsAction, HasSiteCondition returns to the idle map.
            // map_region_changed is declared INTERNAL on the popup itself, and a booking marker
            // tap also opens the vehicle steps.
            pinSelected.addTransition("map_tapped", mapIdle, TransitionType.EXTERNAL)
                    .addTransition("info_popup_tapped", pinVehicleStates.mainState, TransitionType.EXTERNAL,
                            new VehicleDetailsAction(flow), new HasVehicleCondition())
                    .addTransition("info_popup_tapped", mapIdle, TransitionType.EXTERNAL, new HasSiteCondition())
                    .addTransition("map_region_changed", pinSelected, TransitionType.INTERNAL)
                    .addTransition("aborted", mapIdle, TransitionType.EXTERNAL)
                    .addTransition("booking_marker_tapped", pinVehicleStates.mainState, TransitionType.EXTERNAL);
            // The idle map opens booking details for a tapped booking marker, and enters the
            // booking region on open_bookings_updated only while HasBookingsCondition holds.
            mapIdle.addTransition("booking_marker_tapped", parts.detailsState, TransitionType.EXTERNAL)
                    .addTransition("open_bookings_updated", parts.bookingRegion, TransitionType.EXTERNAL,
                            new HasBookingsCondition());
            // Confirming a booking from a pin ends on booking details, like the list path above.
            pinVehicleStates.confirmState.addTransition("manual_booking_success", parts.detailsState,
                    TransitionType.EXTERNAL, new BookingSuccessAction(flow));
            // The same manual_booking_success name means a successful cancel here and leads to the
            // idle map with BookingCancelledAction, so the event's meaning depends on the active
            // state.
            parts.cancelRegion.addTransition("manual_booking_success", mapIdle, TransitionType.EXTERNAL,
                    new BookingCancelledAction(flow));
            State[] pinStates = {pinVehicleStates.entryPoint};
            // The route region starts at the pin popup and holds the pin's vehicle entry point as
            // its only other child.
            ShowingRouteState pinRegion = new ShowingRouteState(flow.model, flow.services, pinSelected, pinStates);
            State[] mapInteractionStates = {pinRegion, parts.bookingRegion, mapStation, mapItemListRegion};
            // The interaction region starts at the idle map; its four LOCAL transitions are
            // declared on the composite itself and target its own children, so pins and the item
            // list can be opened from whichever child is active.
            CompositeState mapInteractionRegion = (CompositeState) new ActiveMapViewState(flow.model,
                    flow.services, mapIdle, mapInteractionStates)
                    .addTransition("vehicle_pin_tapped", pinRegion, TransitionType.LOCAL,
                            new VehicleSelectAction(flow))
                    .addTransition("station_pin_selected", mapStation, TransitionType.LOCAL)
                    .addTransition("site_pin_selected", pinRegion, TransitionType.LOCAL)
                    .addTransition("show_map_item_list", mapItemListRegion, TransitionType.LOCAL);
            // Map root chain: initialising, then mapview_initialized to the inactive map, then
            // configuration_updated into the interaction region. That event name is also the one
            // the backend region reacts to.
            State<EventController> mapInitializing = new InitializeMapView(flow.model, flow.services);
            State<EventController> mapConfiguration = new InactiveMapViewState(flow.model, flow.services);
            mapInitializing.addTransition("mapview_initialized", mapConfiguration, TransitionType.EXTERNAL);
            mapConfiguration.addTransition("configuration_updated", mapInteractionRegion, TransitionType.EXTERNAL);
            State[] mapRootStates = {mapConfiguration, mapInteractionRegion};
            MapRegion mapRoot = new MapRegion(flow.model, flow.services, mapInitializing,
                    mapRootStates);
            State[] mapRegionStates = new State[0];
            // The map region machine wraps the MapRegion composite and lists no further states of
            // its own.
            flow.mapRegion = new StateMachine("MapRegion", mapRoot, mapRegionStates);

            // Side menu states: the closed menu view, an empty home view, support, imprint, recent
            // bookings and the completed bookings flow.
            UpdatingSideMenuView sideMenuClosed = new UpdatingSideMenuView(flow.model, flow.services);
            NothingView sideMenuHome = new NothingView(flow.model, flow.services);
            State<EventController> support = new SupportPageView(flow.model, flow.services);
            State<EventController> imprint = new ImprintPageView(flow.model, flow.services);
            ActiveBookingsView recentBookings = new ActiveBookingsView(flow.model, flow.services);
            // Completed bookings: a provider check as initial state, load_completed_bookings to
            // loading, and from loading success or abort back to the check, failure to an error
            // view whose closed returns to the check.
            State completedBookingsIdle = new CheckProvidersState(flow.model, flow.services);
            State completedBookingsLoading = new PerformingGetCompletedBookingsState(flow.model, flow.services);
            State<EventController> completedBookingsFailed = new ShowingErrorProcess(flow.model, flow.services);
            State[] completedBookingsStates = {completedBookingsLoading, completedBookingsFailed};
            State completedBookingsRegion = new AttemptingGetCompletedBookingsState(flow.model, flow.services,
                    completedBookingsIdle, completedBookingsStates);
            completedBookingsIdle.addTransition("load_completed_bookings", completedBookingsLoading,
                    TransitionType.EXTERNAL);
            completedBookingsLoading.addTransition("manual_booking_success", completedBookingsIdle,
                    TransitionType.EXTERNAL)
                    .addTransition("manual_booking_failed", completedBookingsFailed, TransitionType.EXTERNAL)
                    .addTransition("aborted", completedBookingsIdle, TransitionType.EXTERNAL);
            completedBookingsFailed.addTransition("closed", completedBookingsIdle, TransitionType.EXTERNAL);
            // The list, single booking details and rating questionnaire make up the booking
            // history screens; the rating submission has its own error child.
            State<EventController> bookingList = new CompletedBookingsView(flow.model, flow.services);
            State<EventController> bookingDetails = new SingleBookingDetailsView(flow.model, flow.services);
            State<EventController> rating = new RatingQuestionnaireView(flow.model, flow.services);
            ShowingErrorProcess ratingFailed = new ShowingErrorProcess(flow.model, flow.services);
            State<EventController> ratingSubmit = new PerformingRatingState(flow.model, flow.services);
            State[] ratingSubmitStates = {ratingFailed};
            // The submit region starts at the rating request, and manual_booking_failed from there
            // shows the error view.
            State ratingSubmitRegion = new AttemptingRatingQuestionnaireState(flow.model, flow.services, ratingSubmit,
                    ratingSubmitStates);
            ratingSubmit.addTransition("manual_booking_failed", ratingFailed, TransitionType.EXTERNAL);
            State[] ratingStates = {ratingSubmitRegion};
            // Rating and details are nested composites: details contains the rating region, which
            // contains the submit region.
            CompositeState ratingRegion = new RatingBookingRegion(flow.model, flow.services, rating, ratingStates);
            State[] bookingDetailsStates = {ratingRegion};
            CompositeState bookingDetailsRegion = new CompletedBookingDetailsRegion(flow.model, flow.services,
                    bookingDetails, bookingDetailsStates);
            State[] bookingListStates = {bookingList, bookingList, bookingDetailsRegion, recentBookings};
            // The bookings region starts in the completed bookings flow and also contains the
            // list, the details region and the recent bookings view.
            State bookingListRegion = new BookingsRegion(flow.model, flow.services,
                    completedBookingsRegion, bookingListStates);
            // Provider screens: the list, a signed-in account view with sign-out, and a sign-in
            // view whose login region contains the third-party and error children.
            State<EventController> providerList = new ProviderListView(flow.model, flow.services);
            State<EventController> providerAccount = new SignOutView(flow.model, flow.services);
            State<EventController> signOut = new PerformingSignOutState(flow.model, flow.services);
            State[] providerAccountStates = {signOut};
            CompositeState providerAccountRegion = new ActiveAccountRegion(flow.model, flow.services,
                    providerAccount, providerAccountStates);
            State<EventController> providerSignIn = new AccountConfigurationView(flow.model, flow.services);
            ShowingThirdPartyAppState loginThirdPartyApp = new ShowingThirdPartyAppState(flow.model, flow.services);
            ShowingErrorProcess loginFailed = new ShowingErrorProcess(flow.model, flow.services);
            State<EventController> accountLogin = new PerformingSignInState(flow.model, flow.services);
            // A failed sign-in shows the error view, and manual_third_party_app opens the other
            // app only while ThirdPartyAppNotInstalledCondition holds.
            State accountLoginFailed = accountLogin.addTransition("manual_booking_failed", loginFailed,
                    TransitionType.EXTERNAL);
            accountLoginFailed.addTransition("manual_third_party_app", loginThirdPartyApp, TransitionType.EXTERNAL,
                    new ThirdPartyAppNotInstalledCondition(flow.services));
            State[] accountLoginStates = {loginThirdPartyApp, loginFailed};
            State<CompositeState> accountLoginRegion = new AttemptingSignInState(flow.model, flow.services,
                    accountLogin, accountLoginStates);
            State[] providerLoginStates = {accountLoginRegion};
            CompositeState providerLoginRegion = new InactiveAccountRegion(flow.model, flow.services, providerSignIn,
                    providerLoginStates);
            // Back from support or imprint returns to the empty home view of the open side menu.
            support.addTransition("back_pressed_in_fragment", sideMenuHome, TransitionType.EXTERNAL);
            imprint.addTransition("back_pressed_in_fragment", sideMenuHome, TransitionType.EXTERNAL);
            completedBookingsRegion.addTransition("get_completed_bookings_success", bookingList,
                    TransitionType.EXTERNAL);
            // From the list, show_booking_details opens the details region; back from that region
            // returns to the list.
            bookingList.addTransition("show_booking_details", bookingDetailsRegion, TransitionType.EXTERNAL);
            bookingDetailsRegion.addTransition("back_pressed_in_fragment", bookingList, TransitionType.EXTERNAL);
            // rate_booking opens the questionnaire, send_rating submits it, and closed or back
            // from submission returns to the questionnaire.
            bookingDetails.addTransition("rate_booking", ratingRegion, TransitionType.EXTERNAL);
            // A successful rating returns to the booking details with RatingSuccessAction run on
            // the way.
            ratingRegion.addTransition("rating_success", bookingDetails, TransitionType.EXTERNAL,
                    new RatingSuccessAction(flow));
            rating.addTransition("send_rating", ratingSubmitRegion, TransitionType.EXTERNAL);
            ratingSubmitRegion.addTransition("closed", rating, TransitionType.EXTERNAL)
                    .addTransition("back_pressed_in_fragment", rating, TransitionType.EXTERNAL);
            // Declared LOCAL on the bookings region, so completed and recent bookings can be
            // switched from any child; back leaves the region for the home view.
            bookingListRegion.addTransition("get_completed_bookings", completedBookingsRegion, TransitionType.LOCAL)
                    .addTransition("show_recent_bookings", recentBookings, TransitionType.LOCAL)
                    .addTransition("back_pressed_in_fragment", sideMenuHome, TransitionType.EXTERNAL);
            State providerListBack = providerList.addTransition("back_pressed_in_fragment", sideMenuHome,
                    TransitionType.EXTERNAL);
            // Two "show_provider_information" entries are chosen by HasBookableProviderCondition or
            // NoBookableProviderCondition. They lead to the account region or the login region.
            State providerInformation = providerListBack.addTransition("show_provider_information",
                    providerAccountRegion, TransitionType.EXTERNAL, new HasBookableProviderCondition(flow.model));
            providerInformation.addTransition("show_provider_information", providerLoginRegion, TransitionType.EXTERNAL,
                    new NoBookableProviderCondition(flow.model));
            // sign_in_tapped starts the login attempt; back from it returns to the sign-in view,
            // and manual_third_party_app runs BookingLinkAction and returns to the provider list.
            providerSignIn.addTransition("sign_in_tapped", accountLoginRegion, TransitionType.EXTERNAL);
            State accountLoginBack = accountLoginRegion.addTransition("back_pressed_in_fragment", providerSignIn,
                    TransitionType.EXTERNAL);
            accountLoginBack.addTransition("manual_third_party_app", providerList, TransitionType.EXTERNAL,
                    new BookingLinkAction(flow.services));
            providerLoginRegion.addTransition("back_pressed_in_fragment", providerList, TransitionType.EXTERNAL)
                    .addTransition("manual_booking_success", providerList, TransitionType.EXTERNAL);
            // Signing out goes through PerformingSignOutState, which returns to the provider list
            // on show_provider_list.
            providerAccount.addTransition("sign_out_tapped", signOut, TransitionType.EXTERNAL);
            signOut.addTransition("show_provider_list", providerList, TransitionType.EXTERNAL);
            providerAccountRegion.addTransition("back_pressed_in_fragment", providerList, TransitionType.EXTERNAL);
            // The open side menu starts at the empty home view and lists the six screens that the
            // show_* events reach.
            State[] sideMenuOpenStates = {support, imprint, bookingListRegion, providerList,
                    providerAccountRegion, providerLoginRegion};
            // These show_* transitions are declared LOCAL on the open menu composite, so the
            // drawer's entries can switch screens from whichever child is active.
            CompositeState sideMenuOpenRegion = (CompositeState) new NavigatingSideMenuRegion(flow.model,
                    flow.services, sideMenuHome, sideMenuOpenStates)
                    .addTransition("show_nothing", sideMenuHome, TransitionType.LOCAL)
                    .addTransition("show_support", support, TransitionType.LOCAL)
                    .addTransition("show_imprint", imprint, TransitionType.LOCAL)
                    .addTransition("show_booking_list", bookingListRegion, TransitionType.LOCAL)
                    .addTransition("show_provider_list", providerList, TransitionType.LOCAL);
            // The side menu has two sub-roots, closed and open, both under the name
            // "SideMenuRegion", and SideMenuRegion is built from both.
            StateMachine[] sideMenuRegions = new StateMachine[2];
            State[] closedStates = new State[0];
            sideMenuRegions[0] = new StateMachine("SideMenuRegion", sideMenuClosed, closedStates);
            State[] openStates = new State[0];
            sideMenuRegions[1] = new StateMachine("SideMenuRegion", sideMenuOpenRegion, openStates);
            SideMenuRegion sideMenu = new SideMenuRegion(sideMenuRegions);
            State[] sideMenuStates = new State[0];
            // The outer side menu machine has the SideMenuRegion state as its only state.
            flow.sideMenuRegion = new StateMachine("SideMenuRegion", sideMenu, sideMenuStates);

            // Content cycle: idle, app_activated to waiting for location, user_location_updated to
            // content loading, and content_updated to the news check, which leads to a bubble, a
            // page or the no-news state.
            State<EventController> contentIdle = new IdlingNewsState(flow.model, flow.services);
            State<EventController> waitingForLocation = new WaitingForLocationState(flow.model, flow.services);
            RetrievingContentState contentLoading = new RetrievingContentState(flow.model, flow.services);
            State newsCheck = new CheckingNewsState(flow.model, flow.services);
            // No unread news: the content, and its title-bar image, stay.
            State<EventController> noNews = new IdlingNewsState(flow.model, flow.services);
            NewsBubbleState newsMessage = new NewsBubbleState(flow.model, flow.services);
            NewsWebViewState newsPage = new NewsWebViewState(flow.model, flow.services);
            State[] newsStates = {newsPage};
            NewsState newsRegion = new NewsState(flow.model, flow.services, newsMessage, newsStates);
            contentIdle.addTransition("app_activated", waitingForLocation, TransitionType.EXTERNAL);
            waitingForLocation.addTransition("user_location_updated", contentLoading, TransitionType.EXTERNAL);
            // TitleBarImageAction is given the loading state, so it runs with whatever that state
            // has fetched when the content arrives.
            contentLoading.addTransition("content_updated", newsCheck, TransitionType.EXTERNAL,
                    new TitleBarImageAction(contentLoading));
            // display_news has two targets chosen by the two static conditions of
            // CheckingNewsState: a message bubble or a web page.
            newsCheck.addTransition("display_news", newsMessage, TransitionType.EXTERNAL,
                    CheckingNewsState.newsMessageCondition())
                    .addTransition("display_news", newsPage, TransitionType.EXTERNAL,
                            CheckingNewsState.newsPageCondition())
                    .addTransition("no_unread_news", noNews, TransitionType.EXTERNAL);
            // Among the content states only the no-news state has an app_entered_background
            // transition, so only from there does the cycle restart on the next app_activated.
            noNews.addTransition("app_entered_background", contentIdle, TransitionType.EXTERNAL);
            // Closing either news view runs NewsReadAction and returns to the news check, so the
            // check runs again after each item is closed.
            newsRegion.addTransition("news_closed", newsCheck, TransitionType.EXTERNAL, new NewsReadAction(newsRegion));
            // The bubble is no fragment: a back press meant for another one leaves it unread.
            newsMessage.addTransition("back_pressed_in_fragment", newsMessage, TransitionType.INTERNAL);
            // The news region contains the bubble as initial state and the page as its other
            // child.
            State[] contentStates = {waitingForLocation, contentLoading, newsCheck, noNews, newsRegion};
            flow.contentRegion = new StateMachine("ContentRegion", contentIdle, contentStates);

            MobilityModel mobilityModel = flow.model;
            MapListeners listeners = flow.services;
            // Regions are listed in a fixed order: side menu, content, backend, map. Each null
            // check skips a region that was not built; all four are assigned above.
            List regionList = new ArrayList();
            if (flow.sideMenuRegion != null) {
                regionList.add(flow.sideMenuRegion);
            }
            if (flow.contentRegion != null) {
                regionList.add(flow.contentRegion);
            }
            if (flow.backendRegion != null) {
                regionList.add(flow.backendRegion);
            }
            if (flow.mapRegion != null) {
                regionList.add(flow.mapRegion);
            }
            // The raw list is converted to a typed array sized to the number of regions collected.
            StateMachine[] applicationRegions = (StateMachine[]) regionList
                    .toArray(new StateMachine[regionList.size()]);
            // The application root takes the four region machines; the outer machine wraps it and
            // lists no other states.
            ApplicationState applicationState = new ApplicationState(
                    mobilityModel,
                    listeners,
                    applicationRegions
            );
            applicationRegion = new StateMachine("Application", applicationState,
                    new State[0]);
        }

        // The model, its config cache and content model post to the root machine directly rather
        // than through this activity's post(), so they skip the thread check there.
        model.eventBus = applicationRegion;
        model.configCache.setListener(model.eventBus);
        model.contentModel.setListener(model.eventBus);
        // The location requester posts its results to the same bus and uses the client connected
        // earlier in onCreate.
        model.locationRequester = new LocationRequester(googleApiClient, model.eventBus);

        // The map fragment also gets the root machine directly as its bus.
        mapFragment.eventBus = applicationRegion;
        mapListeners.callbacks.showNavigation();
        // Treats the launch intent like a later one, so the test scenario and a rate_booking push
        // are handled on a cold start as well.
        onNewIntent(getIntent());
    }

    /**
     * The delivered intent becomes the activity's intent, so the promo code (applied in onResume)
     * and the test scenario come from the newest link. A rate_booking push opens the bookings.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        // The scenario comes from a data URI whose host is test; when the intent has none, userId
        // is overwritten with null. Example: host test with query scenario=a sets userId to a.
        String userID = MainActivity.getQueryParameterFromIntent(getIntent(), "test", "scenario");
        MeMoApplication application = MeMoApplication.getInstance();
        application.userId = userID;

        // Only the push action extra equal to rate_booking triggers the bookings screen; any other
        // value or a missing extra does nothing.
        if ("rate_booking".equals(intent.getStringExtra("intent_extra_push_action"))) {
            // The configuration present now is passed as the reference to wait past.
            showBookingsToRate(model.configCache.configuration);
        }
    }

    /**
     * Opens the bookings, where the pushed booking is listed to be rated, once a configuration
     * newer than the given one names the providers signed in: the one loaded at the start, or on
     * the resume that follows a push to the running app.
     */
    final void showBookingsToRate(com.rennofen.model.v2.pojo.Configuration before) {
        // The check is by reference: a newly loaded configuration object counts as newer even with
        // equal contents. Example: configuration A is current at the push, a reload stores B, and
        // the next check finds B differs from A and posts show_booking_list.
        if (model.configCache.configuration != before) {
            post("show_booking_list");
        } else if (!isDestroyed()) {
            // Until then it checks again every 500 ms, and stops once the activity is destroyed.
            uiHandler.postDelayed(new RateBookingRunnable(this, before), 500);
        }
    }

    private void showFragment(int fragmentContainer, Fragment fragment, String tag,
                              boolean addToBackStack) {
        // Replaces whatever the container holds; with addToBackStack the entry gets an empty name.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(fragmentContainer, fragment, tag);

        if (addToBackStack) {
            transaction.addToBackStack("");
        }
        // Committing while allowing state loss means a transaction made after the state is saved
        // does not throw, though it may not survive a restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // Terminates the root with an empty data map, only if onStart entered it, and resets the
        // flag.
        if (started) {
            applicationRegion.terminate(new HashMap<String, Object>());
            started = false;
        }
        // The location client connected in onCreate goes with this instance.
        googleApiClient.disconnect();
        // The client is disconnected before super.onDestroy so it does not outlive this instance.
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Posted before super.onPause; the backend session and the no-news content state return to
        // idle on this event.
        applicationRegion.post("app_entered_background");
        super.onPause();
        // When the analytics tracker exists, the visit info is sent, a stop screen view is tracked
        // and dispatched, and the last visit time is stored in whole seconds. Example: 12345678 ms
        // is stored as 12345.
        PiwikTracker tracker = PiwikTracker.Instance;
        if (tracker.tracker != null) {
            tracker.sendVisitInfo();
            tracker.tracker.set(org.piwik.sdk.QueryParams.ACTION_NAME, "stop");
            tracker.tracker.trackScreenView("http://app.tracking.example/stop");
            if (tracker.tracker != null) {
                tracker.tracker.dispatch();
            }

            // Save the last visit timestamp
            tracker.getPreferences().edit().putString(tracker.application.getApplicationContext().getString(R.string.piwik_last_visit_timestamp), Long.toString(System.currentTimeMillis() / 1000)).apply();
        }
    }

    @Override
    protected void onResume() {
        // Runs after onStart, so the root already has its initial states when app_activated
        // arrives.
        super.onResume();
        // Reads the promo code again, since onNewIntent may have replaced the intent while the
        // activity was paused.
        applyPromoCode();
        HockeyAppSetup.initialize(this);
        MobilityModel.prepare();
        // Starts the backend's configuration loading and the content region's wait for a location,
        // when those regions are idle.
        applicationRegion.post("app_activated");
    }

    /**
     * The root is initialised only once per activity instance; the started flag stops later
     * onStart calls from initialising it again. It throws IllegalStateException when
     * region.initialState is null, and processing is true only during the initial
     * transition(null, initialState, userData) call.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // started is set only after entry succeeds, so if the initial transition throws, the next
        // onStart tries again.
        if (!started) {
            StateMachine region = applicationRegion;
            Map<String, Object> userData = new HashMap<String, Object>();
            StateMachine.LOG.debug(region.name + " init");

            if (region.initialState == null) {
                throw new IllegalStateException(region.name + " Can't init without states defined.");
            }

            // The flag is set and cleared around the entry by hand, and processEvents runs only
            // after it is cleared.
            region.processing = true;
            region.transition(null, region.initialState, userData);
            region.processing = false;
            region.processEvents();
            started = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Takes the promotion code from the intent and stores it, or falls back to the stored code if
     * the intent contains none, and passes the code on to the model.
     */
    private void applyPromoCode() {
        // The promotion code from the intent or null, if the value is not set.
        String promoCode = getQueryParameterFromIntent(getIntent(), "open", "promo");
        // Three cases: no promo parameter loads the stored code, which may be null; a non-empty
        // one is stored and used; an empty one is neither loaded nor stored but still passed on.
        // Example: host open with promo=X stores and applies X, and a later launch without it
        // reads X back.
        if (promoCode == null) {
            // Getting the last set value from shared preferences
            SharedPreferences sharedPreferences = getSharedPreferences(
                    getString(R.string.promo_shared_preferences), MODE_PRIVATE);
            promoCode = sharedPreferences.getString(
                    getString(R.string.preferences_key_promo_code), null);
        } else if (promoCode != null && !promoCode.isEmpty()) {
            // commit writes the preferences synchronously before the code is handed to the model.
            SharedPreferences sharedPreferences = getSharedPreferences(
                    getString(R.string.promo_shared_preferences), MODE_PRIVATE);
            SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
            preferencesEditor.putString(getString(R.string.preferences_key_promo_code), promoCode);
            preferencesEditor.commit();
        }
        // Both the config cache and the content model get the same code, so their requests carry
        // matching values.
        model.configCache.promoCode = promoCode;
        model.contentModel.promoCode = promoCode;
    }

    /**
     * Returns a query parameter of the intent's data URL, if the URL has the expected host.
     *
     * @param intent An intent.
     * @param expectedHost The host the URL must have.
     * @param parameterName The name of the query parameter.
     * @return The value of the query parameter or null, if the intent has no data URL or the host
     * does not match.
     */
    private static String getQueryParameterFromIntent(Intent intent,
                                                      String expectedHost,
                                                      String parameterName) {
        // Only the intent's data string is read; extras are ignored.
        String dataString = intent.getDataString();

        if (dataString != null) {
            final Uri uri = Uri.parse(dataString);
            String host = uri.getHost();

            // The host must match exactly, case included; getQueryParameter returns the decoded
            // first value, or null when the name is missing.
            if (expectedHost.equals(host)) {
                return uri.getQueryParameter(parameterName);
            }
        }
        return null;
    }

    private synchronized void initGoogleApiClient() {
        // Registers this activity for connection results and adds only the location API.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // connect() returns at once and reports through onConnected or onConnectionFailed, both of
        // which do nothing here.
        googleApiClient.connect();
    }

    /**
     * Nothing here reacts to the connection; the location requester receives the client itself.
     */
    @Override
    public void onConnected(Bundle connectionHint) {

    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public final void hideUrlPage() {
        // Looks up the tag that showUrlPage uses; removeFragment ignores a missing or invisible
        // fragment.
        Fragment urlFragment = getSupportFragmentManager()
                .findFragmentByTag("url");
        removeFragment(urlFragment);
    }

    @Override
    public final void hideCredentials() {
        Fragment credentialsFragment = getSupportFragmentManager()
                .findFragmentByTag("credentials");
        removeFragment(credentialsFragment);
    }

    @Override
    public final void removeContentFragment() {
        // Removes whatever occupies the content container, whatever tag it was shown with.
        Fragment contentFragment = getSupportFragmentManager()
                .findFragmentById(R.id.fl_fragment_container);
        removeFragment(contentFragment);
    }

    @Override
    public final void showUrlPage(String url) {
        // Shown with the tag url, which hideUrlPage looks up.
        showWebPage(url, "url");
    }

    @Override
    public final void setNavigationFragment(NavigationFragment navigationFragment) {
        // The navigation fragment has its own container, separate from the content and map
        // containers, and is never put on the back stack.
        showFragment(R.id.fl_fragment_navigation, navigationFragment, "navigation", false);
    }

    @Override
    public final Fragment getCurrentFragment() {
        return getSupportFragmentManager()
                .findFragmentById(R.id.fl_fragment_container);
    }

    @Override
    public final void openLink(String url) {
        viewUrl(url);
    }

    @Override
    public final void showCredentials(com.rennofen.model.v2.RequestParams event) {
        // The provider is found by the event's id in the current configuration, so a configuration
        // must already be loaded.
        Provider provider = model.configCache.configuration.getProvider(event.id);
        // The fragment posts to the root machine, and its tag credentials is the one
        // hideCredentials looks up.
        CredentialsFragment credentialsFragment = CredentialsFragment.newInstance(applicationRegion,
                provider,
                event);
        showFragment(credentialsFragment, "credentials", false);
    }

    @Override
    public final void showInterceptWebView(com.rennofen.model.v2.RequestParams openUrlEvent) {
        // The interceptor loads the start URL and watches for URLs matching the intercept pattern;
        // it is shown under the tag intercept and leaves through removeContentFragment.
        UrlInterceptor interceptor = new UrlInterceptor(this, openUrlEvent);
        String startLoadUrl = openUrlEvent.url;
        String interceptUrl = openUrlEvent.interceptUrl;
        interceptor.url = startLoadUrl;
        interceptor.interceptPattern = interceptUrl;
        showFragment(interceptor, "intercept", false);
    }

    @Override
    public final void viewUrl(String appUrl) {
        // startActivity throws ActivityNotFoundException to the caller when no app handles the
        // parsed URI.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(appUrl));
        startActivity(intent);
    }

    @Override
    public final void showError(JsonApiError error) {
        // The error's detail is shown in a custom toast layout with the launcher icon, centred,
        // for the long duration.
        String message = error.detail;
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.toast, null);

        TextView text = (TextView) layout.findViewById(R.id.tv_toast_message);
        text.setText(message);

        ImageView image = (ImageView) layout.findViewById(R.id.iv_toast_icon);
        image.setImageResource(R.drawable.ic_launcher);

        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Starts the activity for the intent URL of a third party provider application and fires the
     * "closed" event afterwards in any case.
     *
     * @param intentUrl A third party provider application intent url.
     */
    @Override
    public final void openThirdPartyApp(String intentUrl) {
        try {
            startActivity(parseIntentUri(intentUrl));
        } catch (URISyntaxException e) {
            // nothing, the intent url could not be parsed.
        } catch (ActivityNotFoundException anfe) {
            // nothing, no installed app handles the intent url.
        } finally {
            // closed is posted in every case, success, parse error or missing app, so the state
            // that opened the other app always moves on. Example: in the cancel region, closed
            // returns to booking details.
            post("closed");
        }
    }

    @Override
    public final void openUrl(String url) {
        // Only a URISyntaxException sends "closed" here. A successful start sends nothing, and
        // neither does a URL that no installed app opens.
        try {
            Intent installationIntent = parseIntentUri(url);
            startActivity(installationIntent);
        } catch (URISyntaxException e) {
            post("closed");
        } catch (ActivityNotFoundException anfe) {
            // nothing, no installed app handles the market uri.
        }
    }

    /**
     * Parses an intent: URI and removes its explicit component and selector, so it resolves only
     * by its action, data and categories. The grant flags are cleared so the started app gets no
     * read, write, persistable or prefix permission on this app's URIs through it.
     */
    private static Intent parseIntentUri(String uri) throws URISyntaxException {
        Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        intent.setComponent(null);
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        return intent;
    }

    @Override
    public final boolean isUrlHandled(String url) {
        // Stays false when AppUtils throws a URISyntaxException, so a URL that cannot be parsed
        // counts as unhandled.
        boolean isApplicationHandlingUrl = false;

        try {
            isApplicationHandlingUrl = AppUtils.canHandleUri(
                    this, url);
        } catch (URISyntaxException e) {
            // Third party app is installed, but the app url is broken.
        }
        return isApplicationHandlingUrl;
    }

    @Override
    public final void performDefaultBack() {
        // The platform's back handling, which the onBackPressed override never calls itself.
        super.onBackPressed();
    }

    @Override
    public final void showTitleBarLogo() {
        // A new image view replaces the toolbar's custom view on each call.
        ImageView image = new ImageView(this);
        image.setImageResource(R.drawable.navbar_memob_logo);
        setActionBarIcon(image);
    }

    @Override
    public final void showTitleBarImage(String url) {
        ImageView image = new ImageView(this);
        // Picasso loads asynchronously, with the logo as placeholder until the image arrives; no
        // callback is passed.
        Picasso.with(this).load(url).placeholder(R.drawable.navbar_memob_logo).into(image, null);
        setActionBarIcon(image);
    }

    @Override
    public final void showNewsMessage(NewsMessage message) {
        // The bubble is a view in the activity layout, not a fragment; it slides in over 250 ms
        // with the drawer layout as reference, and a tap starts its close listener.
        View newsBubble = findViewById(R.id.news_bubble);
        TextView textView = (TextView) newsBubble.findViewById(R.id.tv_news_bubble_text);
        textView.setText(message.getText());

        ViewAnimations.slideIn(newsBubble, drawerLayout, 250L).start();
        NewsCloseAnimListener newsCloseAnimListener = new NewsCloseAnimListener(this, newsBubble);
        newsBubble.setOnClickListener(newsCloseAnimListener);
    }

    @Override
    public final void showNewsPage(NewsPage page) {
        // Relies on menu, which is stored in onCreateOptionsMenu. It is null until the menu has
        // been created.
        View actionView = menu.findItem(R.id.mi_news_done).getActionView();
        // The close listener is attached to the done item's action view, which enterNewsPageMode
        // makes visible.
        NewsCloseListener mNewsCloseListener = new NewsCloseListener(this, actionView);
        actionView.setOnClickListener(mNewsCloseListener);
        // The page URL is resolved by the model before loading, and the page is shown with the tag
        // news.
        String url = model.resolveUrl(page.getUrl());
        showWebPage(url, "news");
    }

    private void showWebPage(String url, String tag) {
        // Every web page gets the headers built by WebViewHeaders for this activity and stays off
        // the back stack.
        WebViewFragment webViewFragment = new WebViewFragment(url);
        webViewFragment.headers = new WebViewHeaders(this);
        showFragment(webViewFragment, tag, false);
    }

    @Override
    public final void enterNewsPageMode() {
        // Locks the drawer closed, swaps the drawer indicator for the up arrow and then hides the
        // up arrow as well, so only the done item leads out of the page.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerToggle.setDrawerIndicatorEnabled(false);
        getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        menu.findItem(R.id.mi_news_done).setVisible(true);
    }

    @Override
    public final void leaveNewsPageMode() {
        // Hides the done item and unlocks the drawer with its indicator; home-as-up is not touched
        // here.
        menu.findItem(R.id.mi_news_done).setVisible(false);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        drawerToggle.setDrawerIndicatorEnabled(true);
    }

    @Override
    public final void showConfirmDialog(String title, String message,
                                        DialogInterface.OnClickListener successListener) {
        // The dialog has a single neutral Ok button; the listener runs only when that button is
        // pressed, not when the dialog is dismissed another way.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setNeutralButton("Ok", successListener);
        alert.create().show();
    }

    @Override
    public final void showProvider(Provider provider, SignInChoiceListener dataSource) {
        // Shown with the tag account_setup, which hideProvider looks up; the listener passed in
        // receives the user's sign-in choice.
        ProviderPromotionFragment mProviderPromotionFragment = ProviderPromotionFragment
                .newInstance(provider, dataSource);
        showFragment(mProviderPromotionFragment, "account_setup", false);
    }

    @Override
    public final void hideProvider() {
        Fragment accountSetupFragment = getSupportFragmentManager()
                .findFragmentByTag("account_setup");
        removeFragment(accountSetupFragment);
    }

    @Override
    public final GoogleApiClient getGoogleApiClient() {
        return googleApiClient;
    }

    @Override
    public final void navigateTo(NavigationTarget target) {
        // Only the left drawer is affected; any other target leaves the drawer as it is.
        switch (target) {
            case SECONDARY: {
                // Locking the drawer closed and disabling its indicator makes the toolbar show the
                // up arrow, whose clicks go to BackClickListener.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
                drawerToggle.setDrawerIndicatorEnabled(false);
                break;
            }
            // Unlocks the drawer and brings its indicator back.
            case MAIN: {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
                drawerToggle.setDrawerIndicatorEnabled(true);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void closeSideMenu() {
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    @Override
    public final void removeFragment(Fragment fragment) {
        // Null or invisible fragments are skipped, so hidden or detached fragments are left in
        // place.
        if (fragment != null && fragment.isVisible()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public final void showFragment(Fragment fragment, String tag, boolean addToBackStack) {
        // Always uses the content container and passes false whatever addToBackStack holds, so
        // content fragments never go on the back stack and back presses always reach
        // onBackPressed's event mapping.
        showFragment(R.id.fl_fragment_container, fragment, tag, false);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * The image is centred in the action bar and replaces any earlier custom view.
     */
    private void setActionBarIcon(ImageView iconImageView) {
        getDelegate().getSupportActionBar().setCustomView(
                iconImageView,
                new ActionBar.LayoutParams(Gravity.CENTER));
    }

}
