package com.rennofen.control.booking;

import com.rennofen.tracking.BookingPage;

public final class VehicleDetailsAction extends c.a.a.a_2
{
    public VehicleDetailsAction (BookingFlow flow)
    {
    }

    @Override
    public final void a ()
    {
        // Stores VehicleDetails through setPostponedEvent; the flow argument is ignored.
        EventParams.setPostponedEvent (a, BookingPage.VehicleDetails);
    }
}
