/*
 * Builds the per-provider booking regions when configure_booking_processors passes
 * ProvidersDifferCondition. Each region starts by polling open bookings: retrieve, wait, retrieve
 * again, or park in stopped. A book_with_session event moves the region into the manual booking
 * part. That part signs in, sends the request and polls its status, then returns to polling and
 * forwards the outcome. The manual part is guarded by isActiveBooking and the polling part by
 * isInactiveBooking, both keyed by provider id.
 */
package com.rennofen.control.booking.processing;

import com.rennofen.control.booking.CompositeEventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.control.booking.action.BookingRequestAction;
import com.rennofen.control.application.signin.PromptingUserCredentialsState;
import com.rennofen.control.application.signin.SendingRequestState;
import com.rennofen.control.application.signin.ShowingInterceptWebviewState;
import com.rennofen.control.booking.condition.IsActiveBookingCondition;
import com.rennofen.control.booking.condition.IsInactiveBookingCondition;
import com.rennofen.model.v2.pojo.Configuration;
import com.rennofen.model.v2.pojo.Provider;

import fsm.engine.core.Action;
import fsm.engine.core.CompositeState;
import fsm.engine.core.State;
import fsm.engine.core.StateMachine;
import fsm.engine.core.TransitionType;
import java.util.ArrayList;
import java.util.List;

final class ProcessBookingsAction extends Action {
    private BookingProcessor processor;

    ProcessBookingsAction(BookingProcessor processor) {
        this.processor = processor;
    }

    /**
     * Builds one processor per provider with a registration link, and the whole list is handed
     * over in a single call at the end. An empty provider list gives an empty set. The providers
     * come from the configuration the event carries.
     */
    @Override
    public final void execute() {
        // read configuration to find out about the providers we need to process
		Configuration configuration = EventParams.getConfiguration(context);
        // Only providers with a registration link get a region; every other provider gets none.
        List<Provider> providers = configuration.getProvidersWithRegistrationLink();

        // transition to new set of processors for available providers
        List<StateMachine> processors = new ArrayList<StateMachine>();
        // Every state, condition and action is created inside the loop, so no object is shared
        // between two providers' regions.
        for (Provider provider : providers) {
        	String providerId = provider.getId();
        	IsActiveBookingCondition isActiveBooking = new IsActiveBookingCondition(providerId);
        	IsInactiveBookingCondition isInactiveBooking = new IsInactiveBookingCondition(providerId);
        	// Runs on request_accepted as the authorizing composite hands over to the
        	// booking-status wait.
        	BookingRequestAction bookingAction = new BookingRequestAction(processor.model);
            State<CompositeState> sendingRequest = new SendingRequestState(processor.model, processor.listeners);
            State<CompositeState> showingWebView = new ShowingInterceptWebviewState(processor.model,
                    processor.listeners);
            State<CompositeState> promptCredentials = new PromptingUserCredentialsState(processor.model,
                    processor.listeners);
            // Sign-in sub-machine for the booking request, with sendingRequest in the
            // initial-state position; the transitions below send it to a prompt or a web view and
            // back.
            CompositeEventController authorizingProcess = new CompositeEventController("authorizing_"+providerId, processor.model, processor.listeners, sendingRequest, showingWebView, promptCredentials);

            // Example trace: unauthorized goes to promptCredentials, credentials_entered returns
            // to sendingRequest, then request_accepted leaves the whole authorizing composite.
            sendingRequest.addTransition("unauthorized", promptCredentials, TransitionType.EXTERNAL, isActiveBooking)
                    .addTransition("see_other", showingWebView, TransitionType.EXTERNAL, isActiveBooking);

            showingWebView.addTransition("url_intercepted", sendingRequest, TransitionType.EXTERNAL, isActiveBooking);
            promptCredentials.addTransition("credentials_entered", sendingRequest, TransitionType.EXTERNAL,
                    isActiveBooking);

            PollIntervalWaitingProcess waitingForBookingStatus = new PollIntervalWaitingProcess(providerId, processor.model, processor.listeners);
            authorizingProcess.addTransition("request_accepted", waitingForBookingStatus,
                    TransitionType.EXTERNAL, bookingAction, isActiveBooking);

            // Each elapsed interval re-enters authorizingProcess, so the request is sent again
            // until the manual part ends with success, failure, third_party_app or aborted.
            waitingForBookingStatus.then("poll_interval_elapsed", authorizingProcess, TransitionType.EXTERNAL,
                    isActiveBooking);

            State<CompositeState> bookingRequestProcess = new ManualBookingProcess(processor.model,
                    processor.listeners, authorizingProcess, waitingForBookingStatus);

        	RetrievingOpenBookingsProcess retrievingOpenBookingsProcess = new RetrievingOpenBookingsProcess(providerId, processor.model, processor.listeners);
        	// AuthorizeProviderAction runs on every entry: the first one, each return from the
        	// wait, and each return from stopped after credentials_list_changed.
        	retrievingOpenBookingsProcess.onEnter(new AuthorizeProviderAction(processor,  providerId));
            // The wait state is named waiting_<id> and the stopped state stopped_<id>, one
            // instance of each per provider.
            OpenBookingsPollWaitingProcess waitingForOpenBookingStatus = new OpenBookingsPollWaitingProcess(providerId, processor.model, processor.listeners);
            State stopPollingOpenBookings = new State("stopped_"+providerId);
             
            OpenBookingsUpdatedAction openBookingsUpdated = new OpenBookingsUpdatedAction(processor);
            // Success, accepted and failed all keep polling, and only success reports
            // open_bookings_updated. Unauthorized, see_other, third_party_app and stop_polling
            // park in stopped until credentials_list_changed.
            retrievingOpenBookingsProcess
            	.then("request_success", waitingForOpenBookingStatus, TransitionType.EXTERNAL, openBookingsUpdated,
            	        isInactiveBooking)
				.then("request_accepted", waitingForOpenBookingStatus, TransitionType.EXTERNAL, isInactiveBooking)
				.then("request_failed", waitingForOpenBookingStatus, TransitionType.EXTERNAL, isInactiveBooking)
				.then("unauthorized", stopPollingOpenBookings, TransitionType.EXTERNAL, isInactiveBooking)
				.then("see_other", stopPollingOpenBookings, TransitionType.EXTERNAL, isInactiveBooking)
				.then("third_party_app", stopPollingOpenBookings, TransitionType.EXTERNAL, isInactiveBooking)
				.then("stop_polling", stopPollingOpenBookings, TransitionType.EXTERNAL, isInactiveBooking);

            waitingForOpenBookingStatus.then("poll_interval_elapsed", retrievingOpenBookingsProcess,
                    TransitionType.EXTERNAL, isInactiveBooking);

            // Unlike every other polling transition, this one has no condition attached.
            stopPollingOpenBookings.addTransition("credentials_list_changed", retrievingOpenBookingsProcess,
                    TransitionType.EXTERNAL);
            State<CompositeState> pollingOpenBookingsProcess = new PollingOpenBookingsProcess(processor.model,
                    processor.listeners, retrievingOpenBookingsProcess, retrievingOpenBookingsProcess,
                    waitingForOpenBookingStatus, stopPollingOpenBookings);
             

            // The three forwarding actions turn the manual outcome into manual_booking_success,
            // manual_booking_failed or manual_third_party_app; aborted returns to polling without
            // forwarding anything.
            ManualBookingSuccessAction bookingSuccess = new ManualBookingSuccessAction(processor);
            ManualBookingFailedAction bookingFailed = new ManualBookingFailedAction(processor);
            ManualThirdPartyAppAction manualThirdPartyAppAction = new ManualThirdPartyAppAction(processor);
            
        	// after the booking request is done, continue with polling of open bookings
        	bookingRequestProcess.addTransition("request_success", pollingOpenBookingsProcess,
        	        TransitionType.EXTERNAL, bookingSuccess, isActiveBooking);
            bookingRequestProcess.addTransition("request_failed", pollingOpenBookingsProcess,
                    TransitionType.EXTERNAL, bookingFailed, isActiveBooking);
            bookingRequestProcess.addTransition("third_party_app", pollingOpenBookingsProcess,
                    TransitionType.EXTERNAL, manualThirdPartyAppAction, isActiveBooking);
            bookingRequestProcess.addTransition("aborted", pollingOpenBookingsProcess, TransitionType.EXTERNAL,
                    isActiveBooking);

            // Region root with pollingOpenBookingsProcess as its initial state, so a provider
            // polls open bookings until book_with_session moves it into bookingRequestProcess.
            State<CompositeState> manualBooking = new ManualBookingProcess(provider.getId(), processor.model,
                    processor.listeners, pollingOpenBookingsProcess, bookingRequestProcess,
                    pollingOpenBookingsProcess);

            // Only this wiring uses LOCAL. Every other wiring uses EXTERNAL.
            manualBooking.addTransition("book_with_session", bookingRequestProcess, TransitionType.LOCAL,
                    isActiveBooking);

            // One StateMachine per provider; with providers a and b the list holds two machines
            // rooted at processing_booking_a and processing_booking_b.
            StateMachine bookersProcessor = new StateMachine(manualBooking);
            processors.add(bookersProcessor);
        }
        // setRegions receives machines whose states are all wired already; no transition is added
        // after this call.
        processor.setRegions(processors);
    }
}
