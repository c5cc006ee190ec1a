/*
 * Builds the per-provider booking regions when BookingProcessor's placeholder state receives
 * configure_booking_processors under HasRegistrationProvidersCondition. It passes them to
 * setRegions, the call initProcessors used to install the placeholder. Each region starts in
 * open-bookings polling with a retrieve, wait and stopped cycle. book_with_session enters the
 * manual part, which signs in, sends the request, polls its status and returns to polling with the
 * outcome forwarded.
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

final class ProcessBookingsRetryAction extends Action {
	
    private BookingProcessor processor;

    ProcessBookingsRetryAction(BookingProcessor processor) {
        this.processor = processor;
    }

    /**
     * Same per-provider build as ProcessBookingsAction, reached from the placeholder when
     * HasRegistrationProvidersCondition holds. Keep both builds in step so a provider behaves the
     * same on either path. The providers come from the configuration the event carries.
     */
    @Override
    public final void execute() {
        // read configuration to find out about the providers we need to process
    	Configuration configuration = EventParams.getConfiguration(context);
        // Providers without a registration link get no region at all.
        List<Provider> providers = configuration.getProvidersWithRegistrationLink();

        // transition to new set of processors for available providers
        List<StateMachine> processors = new ArrayList<StateMachine>();
        // Each pass creates its own conditions, states and actions, so two providers' regions
        // never share an object.
        for (Provider provider : providers) {
        	String providerId = provider.getId();
        	// Both conditions take the provider id; isActiveBooking guards the manual booking
        	// wiring and isInactiveBooking guards the open-bookings polling wiring.
        	IsActiveBookingCondition isActiveBooking = new IsActiveBookingCondition(providerId);
        	IsInactiveBookingCondition isInactiveBooking = new IsInactiveBookingCondition(providerId);
        	// Runs when request_accepted moves the authorizing composite into the booking-status
        	// wait.
        	BookingRequestAction bookingAction = new BookingRequestAction(processor.model);
            State<CompositeState> sendingRequest = new SendingRequestState(processor.model, processor.listeners);
            State<CompositeState> showingWebView = new ShowingInterceptWebviewState(processor.model,
                    processor.listeners);
            State<CompositeState> promptCredentials = new PromptingUserCredentialsState(processor.model,
                    processor.listeners);
            // Sign-in composite with sendingRequest passed first as the initial state, followed by
            // the prompt and web-view states it can branch to.
            CompositeEventController authorizingProcess = new CompositeEventController("authorizing_"+providerId, processor.model, processor.listeners, sendingRequest, showingWebView, promptCredentials);

            // Example: see_other opens showingWebView, url_intercepted sends the request again,
            // and unauthorized would route through promptCredentials instead.
            sendingRequest.addTransition("unauthorized", promptCredentials, TransitionType.EXTERNAL, isActiveBooking)
                    .addTransition("see_other", showingWebView, TransitionType.EXTERNAL, isActiveBooking);

            showingWebView.addTransition("url_intercepted", sendingRequest, TransitionType.EXTERNAL, isActiveBooking);
            promptCredentials.addTransition("credentials_entered", sendingRequest, TransitionType.EXTERNAL,
                    isActiveBooking);

            PollIntervalWaitingProcess waitingForBookingStatus = new PollIntervalWaitingProcess(providerId, processor.model, processor.listeners);
            authorizingProcess.addTransition("request_accepted", waitingForBookingStatus,
                    TransitionType.EXTERNAL, bookingAction, isActiveBooking);

            // After each interval the authorizing composite is entered again, so the booking
            // request is resent until bookingRequestProcess raises one of its four exits.
            waitingForBookingStatus.then("poll_interval_elapsed", authorizingProcess, TransitionType.EXTERNAL,
                    isActiveBooking);

            State<CompositeState> bookingRequestProcess = new ManualBookingProcess(processor.model,
                    processor.listeners, authorizingProcess, waitingForBookingStatus);

        	RetrievingOpenBookingsProcess retrievingOpenBookingsProcess = new RetrievingOpenBookingsProcess(providerId, processor.model, processor.listeners);
        	// The enter action either schedules the provider's get request or posts stop_polling,
        	// and it runs on every entry into the retrieving state.
        	retrievingOpenBookingsProcess.onEnter(new AuthorizeProviderAction(processor,  providerId));
            // Named waiting_<id>, like the booking-status wait, and one instance per provider.
            OpenBookingsPollWaitingProcess waitingForOpenBookingStatus = new OpenBookingsPollWaitingProcess(providerId, processor.model, processor.listeners);
            State stopPollingOpenBookings = new State("stopped_"+providerId);
             
            OpenBookingsUpdatedAction openBookingsUpdated = new OpenBookingsUpdatedAction(processor);
            // Success, accepted and failed keep polling, with open_bookings_updated raised only on
            // success. The other four events park in stopped until credentials_list_changed.
            retrievingOpenBookingsProcess
            	.then("request_success", waitingForOpenBookingStatus, TransitionType.EXTERNAL, openBookingsUpdated,
            	        isInactiveBooking)
				.then("request_accepted", waitingForOpenBookingStatus, TransitionType.EXTERNAL, isInactiveBooking)
				.then("request_failed", waitingForOpenBookingStatus, TransitionType.EXTERNAL, isInactiveBooking)
				.then("unauthorized", stopPollingOpenBookings, TransitionType.EXTERNAL, isInactiveBooking)
				.then("see_other", stopPollingOpenBookings, TransitionType.EXTERNAL, isInactiveBooking)
				.then("third_party_app", stopPollingOpenBookings, TransitionType.EXTERNAL, isInactiveBooking)
				.then("stop_polling", stopPollingOpenBookings, TransitionType.EXTERNAL, isInactiveBooking);

            // Closes the poll loop; entering retrieving again reruns AuthorizeProviderAction.
            waitingForOpenBookingStatus.then("poll_interval_elapsed", retrievingOpenBookingsProcess,
                    TransitionType.EXTERNAL, isInactiveBooking);

            // This transition carries no condition, unlike the other transitions of the polling
            // part.
            stopPollingOpenBookings.addTransition("credentials_list_changed", retrievingOpenBookingsProcess,
                    TransitionType.EXTERNAL);
            State<CompositeState> pollingOpenBookingsProcess = new PollingOpenBookingsProcess(processor.model,
                    processor.listeners, retrievingOpenBookingsProcess, retrievingOpenBookingsProcess,
                    waitingForOpenBookingStatus, stopPollingOpenBookings);
             

            // These forward the manual outcome as manual_booking_success, manual_booking_failed or
            // manual_third_party_app; aborted goes back to polling with no action.
            ManualBookingSuccessAction bookingSuccess = new ManualBookingSuccessAction(processor);
            ManualBookingFailedAction bookingFailed = new ManualBookingFailedAction(processor);
            ManualThirdPartyAppAction manualThirdPartyAppAction = new ManualThirdPartyAppAction(processor);
        	bookingRequestProcess.addTransition("request_success", pollingOpenBookingsProcess,
        	        TransitionType.EXTERNAL, bookingSuccess, isActiveBooking);
            bookingRequestProcess.addTransition("request_failed", pollingOpenBookingsProcess,
                    TransitionType.EXTERNAL, bookingFailed, isActiveBooking);
            bookingRequestProcess.addTransition("third_party_app", pollingOpenBookingsProcess,
                    TransitionType.EXTERNAL, manualThirdPartyAppAction, isActiveBooking);
            bookingRequestProcess.addTransition("aborted", pollingOpenBookingsProcess, TransitionType.EXTERNAL,
                    isActiveBooking);

            // Region root named processing_booking_<id>, starting in pollingOpenBookingsProcess
            // and reaching bookingRequestProcess only through book_with_session.
            State<CompositeState> manualBooking = new ManualBookingProcess(provider.getId(), processor.model,
                    processor.listeners, pollingOpenBookingsProcess, bookingRequestProcess,
                    pollingOpenBookingsProcess);
            // book_with_session is the only wiring that uses LOCAL.
            manualBooking.addTransition("book_with_session", bookingRequestProcess, TransitionType.LOCAL,
                    isActiveBooking);

            // Each provider gets its own StateMachine; three providers give three regions.
            StateMachine bookersProcessor = new StateMachine(manualBooking);
            processors.add(bookersProcessor);
        }
        // All machines are fully wired before setRegions receives them.
        processor.setRegions(processors);
    }
}
