/*
 * Builds the booking part of a state graph from states and transitions. buildSteps creates the
 * vehicle details state, a confirm state holding sign-in, booking, error and third-party app
 * substates, and a popup entry point, and wires their transitions. buildEntry wraps those steps in
 * a station details composite state and adds the links to the caller's entry state and to
 * bookingDetails. buildAccountSetupGraph supplies the sign-in subgraph used inside the confirm
 * state. Every state built here gets the model and services passed to the constructor.
 */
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
import fsm.engine.core.CompositeState;
import fsm.engine.core.State;
import fsm.engine.core.StateMachine;
import fsm.engine.core.TransitionType;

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

    public StateMachine backendRegion;
    public StateMachine mapRegion;
    public StateMachine sideMenuRegion;
    public StateMachine contentRegion;
    /** Where a booking made from a station's vehicle goes on success: the booking's details. */
    public State bookingDetails;

    /**
     * Builds a fresh set of states on each call and stores nothing on the flow; entry is where map
     * taps, aborts and back presses on the vehicle details lead.
     */
    public BookingFlowSteps buildSteps (final State entry)
    {
        BookingFlowSteps steps = new BookingFlowSteps (this);

        steps.mainState = new VehicleDetailsState (model, services);

        // Book
        {
            // Each call builds a new sign-in subgraph, so each confirm state gets its own copy.
            State signIn = buildAccountSetupGraph ();
            State vehicleBooking = new PerformingBookingState (model, services);

            ShowingErrorProcess errorState = new ShowingErrorProcess (model, services);
            State<EventController> appState = new ShowingThirdPartyAppState (model, services);

            // The confirm state receives the four substates built above; their transitions are
            // added afterwards on the same objects.
            steps.confirmState = new AttemptingBookingState (model, services, signIn, vehicleBooking, errorState, appState);

            // A completed sign-in moves straight on to performing the booking.
            signIn.addTransition ("sign_into_account", vehicleBooking, TransitionType.EXTERNAL);

            // "manual_booking_failed" carries BookingFailedAction; "manual_third_party_app"
            // carries ThirdPartyAppNotInstalledCondition, which reads the session's appUrl.
            vehicleBooking
                    .addTransition ("manual_booking_failed", errorState, TransitionType.EXTERNAL,
                            new BookingFailedAction (this))
                    .addTransition ("manual_third_party_app", appState, TransitionType.EXTERNAL,
                            new ThirdPartyAppNotInstalledCondition (services));
            // Once the third-party app has been activated, control returns to the vehicle details.
            appState.addTransition ("app_activated", steps.mainState, TransitionType.EXTERNAL);
        }

        // Three events return to the caller's entry state; only the book button moves forward to
        // confirmation.
        steps.mainState
                .addTransition ("book_button_tapped", steps.confirmState, TransitionType.EXTERNAL)
                .addTransition ("map_tapped", entry, TransitionType.EXTERNAL)
                .addTransition ("aborted", entry, TransitionType.EXTERNAL)
                .addTransition ("back_pressed_in_fragment", entry, TransitionType.EXTERNAL);

        // Every transition here returns to the vehicle details; all but closed run an action on
        // the way: tracking the abort, opening the provider's app link, or opening the
        // registration link.
        steps.confirmState
                .addTransition ("aborted", steps.mainState, TransitionType.EXTERNAL, new BookingAbortedAction (this))
                .addTransition ("manual_third_party_app", steps.mainState, TransitionType.EXTERNAL,
                        new BookingLinkAction (services))
                .addTransition ("closed", steps.mainState, TransitionType.EXTERNAL)
                .addTransition ("sign_up_account", steps.mainState, TransitionType.EXTERNAL,
                        new RegistrationLinkAction (services));

        // Built last because the popup needs both mainState and confirmState to exist.
        steps.entryPoint = new DetailsPopupState (model, services, steps.mainState, steps.confirmState);

        return steps;
    }

    /**
     * Returns the station details composite; the caller's entry state is the back-press target for
     * both the station details and the vehicle details.
     */
    public CompositeState buildEntry (State entry)
    {
        BookingFlowSteps steps = buildSteps (entry);

        State<EventController> stationDisplay = new StationDetailsDisplayState (model, services);
        // StationDetailsState takes stationDisplay and steps.entryPoint, so both exist first.
        CompositeState stationDetails = new StationDetailsState (model, services, stationDisplay, steps.entryPoint);

        // Picking a vehicle in the station display opens the same vehicle details state the popup
        // uses.
        stationDisplay.addTransition ("vehicle_selected", steps.mainState, TransitionType.EXTERNAL);
        // bookingDetails is read here, so it must be assigned before buildEntry runs for the
        // success transition to have its target.
        steps.confirmState.addTransition ("manual_booking_success", bookingDetails, TransitionType.EXTERNAL,
                new BookingSuccessAction (this));
        stationDetails.addTransition ("back_pressed_in_fragment", entry, TransitionType.EXTERNAL);

        return stationDetails;
    }


    /**
     * Returns only the outer AccountSetupState; the credential check and the setup screen are
     * handed to it as its two inner states.
     */
    public State buildAccountSetupGraph ()
    {
        State<EventController> checker = new CheckingCredentialsState (model, services);
        ShowingAccountSetupState setup = new ShowingAccountSetupState (model, services);
        AccountSetupState signIn = new AccountSetupState (model, services, checker, setup);

        // The check moves to the setup screen on show_account_setup.
        checker.addTransition ("show_account_setup", setup, TransitionType.EXTERNAL);

        return signIn;
    }
}
