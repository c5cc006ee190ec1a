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

final class ProcessBookingsRetryAction extends a_2 {
	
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
    public final void a() {
        // read configuration to find out about the providers we need to process
    	Configuration configuration = EventParams.getConfiguration(a);
        List<Provider> providers = configuration.getProvidersWithRegistrationLink();

        // transition to new set of processors for available providers
        List<h> processors = new ArrayList<h>();
        for (Provider provider : providers) {
        	String providerId = provider.getId();
        	// Conditions keyed by providerId keep each provider's events on its own processor.
        	// Booking request uses isActiveBooking, and polling uses isInactiveBooking.
        	IsActiveBookingCondition isActiveBooking = new IsActiveBookingCondition(providerId);
        	IsInactiveBookingCondition isInactiveBooking = new IsInactiveBookingCondition(providerId);
        	BookingRequestAction bookingAction = new BookingRequestAction(processor.model);
            // Fresh state objects for every provider. None are shared.
            g<j> sendingRequest = new SendingRequestState(processor.model, processor.repository);
            g<j> showingWebView = new ShowingInterceptWebviewState(processor.model, processor.repository);
            g<j> promptCredentials = new PromptingUserCredentialsState(processor.model, processor.repository);
            CompositeEventController authorizingProcess = new CompositeEventController("authorizing_"+providerId, processor.model, processor.repository, sendingRequest, showingWebView, promptCredentials);

            // unauthorized leads to the credential prompt and see_other to the web view. Both
            // return to sendingRequest.
            sendingRequest.b("unauthorized", promptCredentials, k.a, isActiveBooking)
                    .b("see_other", showingWebView, k.a, isActiveBooking);

            showingWebView.b("url_intercepted", sendingRequest, k.a, isActiveBooking);
            promptCredentials.b("credentials_entered", sendingRequest, k.a, isActiveBooking);

            PollIntervalWaitingProcess waitingForBookingStatus = new PollIntervalWaitingProcess(providerId, processor.model, processor.repository);
            // An accepted request runs BookingRequestAction and then waits. Each elapsed interval
            // re-enters authorization.
            authorizingProcess.b("request_accepted", waitingForBookingStatus, k.a, bookingAction, isActiveBooking);

            waitingForBookingStatus.then("poll_interval_elapsed", authorizingProcess, k.a, isActiveBooking);

            g<j> bookingRequestProcess = new ManualBookingProcess(processor.model, processor.repository, authorizingProcess, waitingForBookingStatus);

        	RetrievingOpenBookingsProcess retrievingOpenBookingsProcess = new RetrievingOpenBookingsProcess(providerId, processor.model, processor.repository);
        	retrievingOpenBookingsProcess.c(new AuthorizeProviderAction(processor,  providerId));
            OpenBookingsPollWaitingProcess waitingForOpenBookingStatus = new OpenBookingsPollWaitingProcess(providerId, processor.model, processor.repository);
            g stopPollingOpenBookings = new g("stopped_"+providerId);
             
            OpenBookingsUpdatedAction openBookingsUpdated = new OpenBookingsUpdatedAction(processor);
            // Success, accepted and failed keep polling, with open_bookings_updated raised only on
            // success. The other four events park in stopped until credentials_list_changed.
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
             

            // All four request outcomes, aborted included, return to polling. Aborted reports
            // nothing outward.
            ManualBookingSuccessAction bookingSuccess = new ManualBookingSuccessAction(processor);
            ManualBookingFailedAction bookingFailed = new ManualBookingFailedAction(processor);
            ManualThirdPartyAppAction manualThirdPartyAppAction = new ManualThirdPartyAppAction(processor);
        	bookingRequestProcess.b("request_success", pollingOpenBookingsProcess, k.a, bookingSuccess, isActiveBooking);
            bookingRequestProcess.b("request_failed", pollingOpenBookingsProcess, k.a, bookingFailed, isActiveBooking);
            bookingRequestProcess.b("third_party_app", pollingOpenBookingsProcess, k.a, manualThirdPartyAppAction, isActiveBooking);
            bookingRequestProcess.b("aborted", pollingOpenBookingsProcess, k.a, isActiveBooking);

            g<j> manualBooking = new ManualBookingProcess(provider.getId(), processor.model, processor.repository, pollingOpenBookingsProcess, bookingRequestProcess, pollingOpenBookingsProcess);
            // book_with_session is the only wiring that uses k.b.
            manualBooking.b("book_with_session", bookingRequestProcess, k.b, isActiveBooking);

            h bookersProcessor = new h(manualBooking);
            processors.add(bookersProcessor);
        }
        processor.a(processors);
    }
}
