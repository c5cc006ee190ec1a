/*
 * Marks the vehicle details page as the postponed event in the action's context, rather than
 * calling the tracker here.
 */
package com.rennofen.control.booking;

import com.rennofen.tracking.BookingPage;
import fsm.engine.core.Action;

public final class VehicleDetailsAction extends Action
{
    public VehicleDetailsAction (BookingFlow flow)
    {
    }

    @Override
    public final void execute ()
    {
        EventParams.setPostponedEvent (context, BookingPage.VehicleDetails);
    }
}
