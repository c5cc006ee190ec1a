/*
 * Tracks the booking-aborted page for the session's vehicle; BookingFlow runs it on the aborted
 * transition from the confirm state back to the vehicle details.
 */
package com.rennofen.control.booking;

import com.rennofen.model.v2.RequestParams;
import com.rennofen.tracking.BookingPage;
import fsm.engine.core.Action;

final class BookingAbortedAction extends Action
{
    BookingAbortedAction (BookingFlow flow)
    {
    }

    @Override
    public final void execute ()
    {
        final RequestParams params = EventParams.getBookingSession (context);

        // With no booking session in the context, tracking is skipped.
        if (params != null)
        {
            com.rennofen.tracking.BookingPageTracker.track (BookingPage.BookingAborted, params.vehicle);
        }
    }
}
