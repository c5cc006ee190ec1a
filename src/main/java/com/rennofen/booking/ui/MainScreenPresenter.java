/*
 * Carries out screen requests for the main screen by building fragments and handing them to the
 * FragmentNavigator. Each show method creates a fresh fragment with the shared model and event
 * bus, shows it under a fixed tag and keeps it in a field; the matching hide method passes that
 * same field to removeFragment. Refresh methods reach into fragments already shown and rebuild or
 * redraw their lists. Help and imprint pages are built as versioned URLs and shown by the view
 * rather than as fragments.
 */
package com.rennofen.booking.ui;

import android.support.v4.app.Fragment;

import com.rennofen.R;
import com.rennofen.map.FragmentNavigator;
import com.rennofen.map.MainScreenListener;
import com.rennofen.map.NavigationTarget;
import com.rennofen.adapters.BookingHistoryAdapter;
import com.rennofen.adapters.DetailsTableAdapter;
import com.rennofen.control.application.signin.SignInChoiceListener;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.Booking;
import com.rennofen.model.v2.pojo.MapItem;
import com.rennofen.model.v2.pojo.Provider;
import com.rennofen.model.v2.pojo.Station;
import com.rennofen.model.v2.pojo.Vehicle;

import fsm.engine.core.EventBus;
import java.util.List;


public class MainScreenPresenter implements MainScreenListener {

    static final String TAG = MainScreenPresenter.class.getSimpleName();

    private final FragmentNavigator view;
    private final MobilityModel account;
    private final EventBus listener;

    /**
     * Each field holds the fragment last created by its show method; a second show replaces the
     * reference, so the earlier instance can no longer be removed through its hide method.
     */
    private NavigationFragment navigationFragment;
    private ProviderListFragment providerListFragment;
    private ProviderPromotionFragment signInFragment;
    private SignOutFragment signOutFragment;
    private BookingsFragment bookingsFragment;
    private BookingDetailsFragment vehicleDetailsFragment;
    private Fragment singleBookingFragment;
    private RatingFragment ratingFragment;
    private StationDetailsFragment stationDetailsFragment;
    private MixedClusterFragment mixedClusterFragment;

    public MainScreenPresenter(FragmentNavigator view, MobilityModel account, EventBus listener) {
        this.view = view;
        this.account = account;
        this.listener = listener;
    }

    @Override
    public final void showNavigation() {
        navigationFragment = NavigationFragment.newInstance(account, listener);
        view.setNavigationFragment(navigationFragment);
    }

    @Override
    public final void refreshNavigation() {
        // Requires showNavigation to have run, since navigationFragment is only assigned there.
        navigationFragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void refreshProviderList() {
        // Needs showProviderList to have run and its view to exist, because getListView reads the
        // fragment's created list.
        providerListFragment.getListView().deferNotifyDataSetChanged();
    }

    @Override
    public final void showSignOut(Provider provider) {
        signOutFragment = SignOutFragment.newInstance(provider, listener);
        view.showFragment(signOutFragment, "sign_out_fragment", false);
    }

    @Override
    public final void hideSignOut() {
        // Passes the fragment created by showSignOut to removeFragment. It is null if showSignOut
        // never ran.
        view.removeFragment(signOutFragment);
    }

    @Override
    public final void showSignIn(Provider provider, SignInChoiceListener signInChoiceListener) {
        signInFragment = ProviderPromotionFragment.newInstance(provider, signInChoiceListener);
        view.showFragment(signInFragment, "sign_in_fragment", false);
    }

    @Override
    public final void hideSignIn() {
        view.removeFragment(signInFragment);
    }

    @Override
    public final void showHelp() {
        // The help URL comes from the client's URL builder and is handed to the view to show.
        String url = account.client.urlBuilder.buildVersionedUrl(1, account.context.getString(R.string.url_help)).build();
        view.showUrlPage(url);
    }

    @Override
    public final void hideHelp() {
        view.hideUrlPage();
    }

    @Override
    public final void showImprint() {
        // Same as showHelp, but built from the imprint URL resource.
        String url = account.client.urlBuilder.buildVersionedUrl(1, account.context.getString(R.string.url_impressum)).build();
        view.showUrlPage(url);
    }

    @Override
    public final void hideImprint() {
        view.hideUrlPage();
    }

    @Override
    public final void goBack() {
        // Removes the current content fragment regardless of which show method added it.
        view.removeContentFragment();
    }

    @Override
    public final void showProviderList() {
        providerListFragment = ProviderListFragment.newInstance(account, listener);
        view.showFragment(providerListFragment, "provider_list_fragment", false);
    }

    @Override
    public final void hideProviderList() {
        view.removeFragment(providerListFragment);
    }

    @Override
    public final void showVehicleDetails(Vehicle vehicle) {
        // If a details fragment is already on top it is updated in place instead of stacking a
        // second one.
        final Fragment fragment = view.getCurrentFragment();
        if (fragment != null && fragment instanceof BookingDetailsFragment) {
            BookingDetailsFragment detailsFragment = (BookingDetailsFragment) fragment;
            // A null vehicle leaves the open details untouched.
            if (vehicle != null) {
                // Assigned first because the new adapter is built from detailsFragment.vehicle.
                detailsFragment.vehicle = vehicle;
                detailsFragment.listView.setAdapter(new DetailsTableAdapter(detailsFragment.vehicle));
                detailsFragment.initMap();
                detailsFragment.bindHeader();
                detailsFragment.addBookingFooter();
            }
        } else {
            vehicleDetailsFragment = BookingDetailsFragment.newInstance(listener, vehicle);
            view.showFragment(vehicleDetailsFragment, "vehicle_details_fragment", false);
        }
    }

    @Override
    public final void hideVehicleDetails() {
        view.removeFragment(vehicleDetailsFragment);
    }

    @Override
    public final void showBookings() {
        bookingsFragment = BookingsFragment.newInstance(listener, account);
        view.showFragment(bookingsFragment, "bookings_fragment", false);
    }

    @Override
    public final void refreshBookings() {
        // Does nothing until showBookings has run and the fragment has built its list view; the
        // adapter is then replaced with a fresh list of completed bookings.
        if (bookingsFragment != null && bookingsFragment.listView != null) {
            List<Booking> list = bookingsFragment.account.getBookingsByStatus(Booking.Status.COMPLETED);
            bookingsFragment.listView.setAdapter(new BookingHistoryAdapter(bookingsFragment.account, list));
        }
    }

    @Override
    public final void showBookingDetails(Booking booking) {
        // An open booking gets the panel with countdown, cancel and unlock; others the details list.
        singleBookingFragment = booking.getStatus() == Booking.Status.RESERVED || booking.getStatus() == Booking.Status.READY
                ? OpenBookingFragment.newInstance(listener, booking) : BookingSummaryFragment.newInstance(listener, booking);
        // Both kinds share one tag and one field, so hideBookingDetails need not know which was
        // chosen.
        view.showFragment(singleBookingFragment, "single_booking_fragment", false);
    }

    @Override
    public final void showSecondaryScreen() {
        view.navigateTo(NavigationTarget.SECONDARY);
    }

    @Override
    public final void showMainScreen() {
        view.navigateTo(NavigationTarget.MAIN);
    }

    @Override
    public final void showRating(Booking booking, Provider provider) {
        ratingFragment = RatingFragment.newInstance(listener, booking, provider);
        view.showFragment(ratingFragment, "rating_fragment", false);
    }

    @Override
    public final void hideRating() {
        view.removeFragment(ratingFragment);
    }

    @Override
    public final void reopenBookings() {
        // Creates and shows a new BookingsFragment, so the bookingsFragment field then points at
        // this new one.
        showBookings();
    }

    @Override
    public final void showStationDetails(Station station) {
        stationDetailsFragment = StationDetailsFragment.newInstance(listener, station);
        view.showFragment(stationDetailsFragment, "station_details_fragment", false);
    }

    @Override
    public final void hideStationDetails() {
        view.removeFragment(stationDetailsFragment);
    }

    @Override
    public final void showMixedCluster(List<MapItem> list) {
        // MixedClusterFragment keeps this list and builds its adapter from it in onCreateView.
        mixedClusterFragment = MixedClusterFragment.newInstance(listener, list);
        view.showFragment(mixedClusterFragment, "mixed_cluster_fragment", false);
    }

    @Override
    public final void hideMixedCluster() {
        view.removeFragment(mixedClusterFragment);
    }

    @Override
    public final void openLink(String url) {
        view.openLink(url);
    }

    @Override
    public final void hideBookingDetails() {
        // Removes whichever of the open or summary fragments showBookingDetails created last.
        view.removeFragment(singleBookingFragment);
    }
}
