/*
 * Stores the vehicle select page as the postponed event in the action's context instead of calling
 * the tracker directly.
 */
package com.rennofen.control.booking;

import com.rennofen.tracking.BookingPage;
import fsm.engine.core.Action;

public final class VehicleSelectAction extends Action
{
    public VehicleSelectAction (BookingFlow flow)
    {
    }

    @Override
    public final void execute ()
    {
        EventParams.setPostponedEvent (context, BookingPage.VehicleSelect);
    }
}
