/*
 * Declares the calls an implementer supplies so that callers can open, close or refresh the panels
 * over the map without knowing how they are built. Most come as show and hide pairs, and a show
 * call takes the model object that the panel displays. The interface keeps no state and sets no
 * order of calls.
 */
package com.rennofen.map;

import com.rennofen.control.application.signin.SignInChoiceListener;
import com.rennofen.model.v2.pojo.Booking;
import com.rennofen.model.v2.pojo.MapItem;
import com.rennofen.model.v2.pojo.Provider;
import com.rennofen.model.v2.pojo.Station;
import com.rennofen.model.v2.pojo.Vehicle;

import java.util.List;

/**
 * The screens the flow states open and close over the map: side menu, provider accounts, help and
 * imprint, vehicle, station and booking details, bookings and ratings.
 */
public interface MainScreenListener {

    void showNavigation();

    void refreshNavigation();

    void refreshProviderList();

    void showSignOut(Provider provider);

    void hideSignOut();

    void showSignIn(Provider provider, SignInChoiceListener listener);

    void hideSignIn();

    void showHelp();

    void hideHelp();

    void showImprint();

    void hideImprint();

    void goBack();

    void showProviderList();

    void hideProviderList();

    void showVehicleDetails(Vehicle vehicle);

    void hideVehicleDetails();

    void showBookings();

    void refreshBookings();

    void showBookingDetails(Booking booking);

    void hideBookingDetails();

    void showSecondaryScreen();

    void showMainScreen();

    void showRating(Booking booking, Provider provider);

    void hideRating();

    void reopenBookings();

    void showStationDetails(Station station);

    void hideStationDetails();

    /**
     * The items are passed in as MapItem, the common supertype of stations and other map items, so
     * one list can hold more than one kind.
     */
    void showMixedCluster(List<MapItem> items);

    void hideMixedCluster();

    void openLink(String url);
}
