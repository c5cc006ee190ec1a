package com.rennofen.control.booking;

import com.rennofen.tracking.BookingPage;

public final class VehicleSelectAction extends c.a.a.a_2
{
    public VehicleSelectAction (BookingFlow flow)
    {
    }

    @Override
    public final void a ()
    {
        // Stores VehicleSelect through setPostponedEvent; the flow argument is ignored.
        EventParams.setPostponedEvent (a, BookingPage.VehicleSelect);
    }
}
