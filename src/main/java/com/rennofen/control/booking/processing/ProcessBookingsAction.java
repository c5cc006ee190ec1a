package com.rennofen.control.booking.processing;

import c.a.a.a_2;
import c.a.a.g;
import c.a.a.h;
import c.a.a.j;
import c.a.a.k;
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

import java.util.ArrayList;
import java.util.List;

final class ProcessBookingsAction extends a_2 {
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
    public final void a() {
        // read configuration to find out about the providers we need to process
		Configuration configuration = EventParams.getConfiguration(a);
        List<Provider> providers = configuration.getProvidersWithRegistrationLink();

        // transition to new set of processors for available providers
        List<h> processors = new ArrayList<h>();
        for (Provider provider : providers) {
        	String providerId = provider.getId();
        	// Both conditions are keyed by providerId, so events only act on that provider's
        	// processor. The booking-request paths use isActiveBooking, and open-bookings polling
        	// uses isInactiveBooking.
        	IsActiveBookingCondition isActiveBooking = new IsActiveBookingCondition(providerId);
        	IsInactiveBookingCondition isInactiveBooking = new IsInactiveBookingCondition(providerId);
        	BookingRequestAction bookingAction = new BookingRequestAction(processor.model);
            // New state objects per provider, so no state instance is shared between two
            // providers.
            g<j> sendingRequest = new SendingRequestState(processor.model, processor.repository);
            g<j> showingWebView = new ShowingInterceptWebviewState(processor.model, processor.repository);
            g<j> promptCredentials = new PromptingUserCredentialsState(processor.model, processor.repository);
            CompositeEventController authorizingProcess = new CompositeEventController("authorizing_"+providerId, processor.model, processor.repository, sendingRequest, showingWebView, promptCredentials);

            // Sign-in loop: unauthorized asks for credentials, see_other opens the intercepting
            // web view, and both lead back to sendingRequest.
            sendingRequest.b("unauthorized", promptCredentials, k.a, isActiveBooking)
                    .b("see_other", showingWebView, k.a, isActiveBooking);

            showingWebView.b("url_intercepted", sendingRequest, k.a, isActiveBooking);
            promptCredentials.b("credentials_entered", sendingRequest, k.a, isActiveBooking);

            PollIntervalWaitingProcess waitingForBookingStatus = new PollIntervalWaitingProcess(providerId, processor.model, processor.repository);
            // Once the request is accepted, BookingRequestAction runs and the process waits. Each
            // elapsed interval goes back through authorization.
            authorizingProcess.b("request_accepted", waitingForBookingStatus, k.a, bookingAction, isActiveBooking);

            waitingForBookingStatus.then("poll_interval_elapsed", authorizingProcess, k.a, isActiveBooking);

            g<j> bookingRequestProcess = new ManualBookingProcess(processor.model, processor.repository, authorizingProcess, waitingForBookingStatus);

        	RetrievingOpenBookingsProcess retrievingOpenBookingsProcess = new RetrievingOpenBookingsProcess(providerId, processor.model, processor.repository);
        	retrievingOpenBookingsProcess.c(new AuthorizeProviderAction(processor,  providerId));
            OpenBookingsPollWaitingProcess waitingForOpenBookingStatus = new OpenBookingsPollWaitingProcess(providerId, processor.model, processor.repository);
            // The name is per provider, e.g. stopped_abc for provider abc.
            g stopPollingOpenBookings = new g("stopped_"+providerId);
             
            OpenBookingsUpdatedAction openBookingsUpdated = new OpenBookingsUpdatedAction(processor);
            // Success, accepted and failed all keep polling, and only success reports
            // open_bookings_updated. Unauthorized, see_other, third_party_app and stop_polling
            // park in stopped until credentials_list_changed.
            retrievingOpenBookingsProcess
            	.then("request_success", waitingForOpenBookingStatus, k.a, openBookingsUpdated, isInactiveBooking)
				.then("request_accepted", waitingForOpenBookingStatus, k.a, isInactiveBooking)
				.then("request_failed", waitingForOpenBookingStatus, k.a, isInactiveBooking)
				.then("unauthorized", stopPollingOpenBookings, k.a, isInactiveBooking)
				.then("see_other", stopPollingOpenBookings, k.a, isInactiveBooking)
				.then("third_party_app", stopPollingOpenBookings, k.a, isInactiveBooking)
				.then("stop_polling", stopPollingOpenBookings, k.a, isInactiveBooking);

            waitingForOpenBookingStatus.then("poll_interval_elapsed", retrievingOpenBookingsProcess, k.a, isInactiveBooking);

            stopPollingOpenBookings.a("credentials_list_changed", retrievingOpenBookingsProcess, k.a);
            g<j> pollingOpenBookingsProcess = new PollingOpenBookingsProcess(processor.model, processor.repository, retrievingOpenBookingsProcess, retrievingOpenBookingsProcess, waitingForOpenBookingStatus, stopPollingOpenBookings);
             

            // Every outcome of the booking request, aborted included, returns to polling. Only
            // success, failure and third_party_app also report outward through these actions.
            ManualBookingSuccessAction bookingSuccess = new ManualBookingSuccessAction(processor);
            ManualBookingFailedAction bookingFailed = new ManualBookingFailedAction(processor);
            ManualThirdPartyAppAction manualThirdPartyAppAction = new ManualThirdPartyAppAction(processor);
            
        	// after the booking request is done, continue with polling of open bookings
        	bookingRequestProcess.b("request_success", pollingOpenBookingsProcess, k.a, bookingSuccess, isActiveBooking);
            bookingRequestProcess.b("request_failed", pollingOpenBookingsProcess, k.a, bookingFailed, isActiveBooking);
            bookingRequestProcess.b("third_party_app", pollingOpenBookingsProcess, k.a, manualThirdPartyAppAction, isActiveBooking);
            bookingRequestProcess.b("aborted", pollingOpenBookingsProcess, k.a, isActiveBooking);

            // Named processing_booking_<id> and starts in polling open bookings.
            g<j> manualBooking = new ManualBookingProcess(provider.getId(), processor.model, processor.repository, pollingOpenBookingsProcess, bookingRequestProcess, pollingOpenBookingsProcess);

            // Only this wiring uses k.b. Every other wiring uses k.a.
            manualBooking.b("book_with_session", bookingRequestProcess, k.b, isActiveBooking);

            h bookersProcessor = new h(manualBooking);
            processors.add(bookersProcessor);
        }
        processor.a(processors);
    }
}
