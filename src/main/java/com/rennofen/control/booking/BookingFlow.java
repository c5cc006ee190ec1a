package com.rennofen.control.booking;

import com.rennofen.control.booking.action.BookingLinkAction;
import com.rennofen.control.booking.action.RegistrationLinkAction;
import com.rennofen.control.booking.condition.ThirdPartyAppNotInstalledCondition;
import com.rennofen.control.application.signin.AccountSetupState;
import com.rennofen.control.application.signin.CheckingCredentialsState;
import com.rennofen.control.application.signin.ShowingAccountSetupState;
import com.rennofen.control.application.booking.AttemptingBookingState;
import com.rennofen.control.application.booking.PerformingBookingState;
import com.rennofen.control.application.booking.ShowingErrorProcess;
import com.rennofen.control.application.booking.ShowingThirdPartyAppState;
import com.rennofen.control.map.DetailsPopupState;
import com.rennofen.control.map.StationDetailsDisplayState;
import com.rennofen.control.map.StationDetailsState;
import com.rennofen.control.map.VehicleDetailsState;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

/**
 * Wires the booking state graph; every builder call creates new state objects, so separate calls
 * share no states.
 */
public class BookingFlow
{
    private static final String TAG = BookingFlow.class.getSimpleName();

    public final MobilityModel model;
    public final MapListeners services;

    public BookingFlow (MobilityModel model, MapListeners services)
    {
        this.model = model;
        this.services = services;
    }

    public c.a.a.h backendRegion;
    public c.a.a.h mapRegion;
    public c.a.a.h sideMenuRegion;
    public c.a.a.h contentRegion;
    /** Where a booking made from a station's vehicle goes on success: the booking's details. */
    public c.a.a.g bookingDetails;

    /**
     * The entry passed in is the target for "map_tapped", "aborted" and "back_pressed_in_fragment"
     * from mainState.
     */
    public BookingFlowSteps buildSteps (final c.a.a.g entry)
    {
        BookingFlowSteps steps = new BookingFlowSteps (this);

        // mainState is created before the Book block because "app_activated" from appState targets
        // it.
        steps.mainState = new VehicleDetailsState (model, services);

        // Book
        {
            c.a.a.g signIn = buildAccountSetupGraph ();
            c.a.a.g vehicleBooking = new PerformingBookingState (model, services);

            ShowingErrorProcess errorState = new ShowingErrorProcess (model, services);
            c.a.a.g<EventController> appState = new ShowingThirdPartyAppState (model, services);

            // confirmState takes the sign-in graph, booking, error and app states, so all four are
            // created first.
            steps.confirmState = new AttemptingBookingState (model, services, signIn, vehicleBooking, errorState, appState);

            // "sign_into_account" from the sign-in graph targets vehicleBooking, which must
            // already exist.
            signIn.a ("sign_into_account", vehicleBooking, c.a.a.k.a);

            // "manual_booking_failed" carries BookingFailedAction; "manual_third_party_app"
            // carries ThirdPartyAppNotInstalledCondition, which reads the session's method string.
            vehicleBooking
                    .b ("manual_booking_failed", errorState, c.a.a.k.a, new BookingFailedAction (this))
                    .b ("manual_third_party_app", appState, c.a.a.k.a, new ThirdPartyAppNotInstalledCondition (services));
            appState.a ("app_activated", steps.mainState, c.a.a.k.a);
        }

        steps.mainState
                .a ("book_button_tapped", steps.confirmState, c.a.a.k.a)
                .a ("map_tapped", entry, c.a.a.k.a)
                .a ("aborted", entry, c.a.a.k.a)
                .a ("back_pressed_in_fragment", entry, c.a.a.k.a);

        // Every confirmState event targets mainState; three of them also carry the abort, booking
        // link and registration link actions.
        steps.confirmState
                .b ("aborted", steps.mainState, c.a.a.k.a, new BookingAbortedAction (this))
                .b ("manual_third_party_app", steps.mainState, c.a.a.k.a, new BookingLinkAction (services))
                .a ("closed", steps.mainState, c.a.a.k.a)
                .b ("sign_up_account", steps.mainState, c.a.a.k.a, new RegistrationLinkAction (services));

        // entryPoint is built last because DetailsPopupState takes both mainState and
        // confirmState.
        steps.entryPoint = new DetailsPopupState (model, services, steps.mainState, steps.confirmState);

        return steps;
    }

    /**
     * Adds station details on top of buildSteps; its "back_pressed_in_fragment" targets the same
     * entry.
     */
    public c.a.a.j buildEntry (c.a.a.g entry)
    {
        BookingFlowSteps steps = buildSteps (entry);

        c.a.a.g<EventController> stationDisplay = new StationDetailsDisplayState (model, services);
        // StationDetailsState takes stationDisplay and steps.entryPoint, so both exist first.
        c.a.a.j stationDetails = new StationDetailsState (model, services, stationDisplay, steps.entryPoint);

        stationDisplay.a ("vehicle_selected", steps.mainState, c.a.a.k.a);
        steps.confirmState.b ("manual_booking_success", bookingDetails, c.a.a.k.a, new BookingSuccessAction (this));
        stationDetails.a ("back_pressed_in_fragment", entry, c.a.a.k.a);

        return stationDetails;
    }


    /**
     * Returns AccountSetupState; checker's "show_account_setup" targets setup.
     */
    public c.a.a.g buildAccountSetupGraph ()
    {
        c.a.a.g<EventController> checker = new CheckingCredentialsState (model, services);
        ShowingAccountSetupState setup = new ShowingAccountSetupState (model, services);
        AccountSetupState signIn = new AccountSetupState (model, services, checker, setup);

        checker.a ("show_account_setup", setup, c.a.a.k.a);

        return signIn;
    }
}
