package com.rennofen.control.booking;

public final class BookingFlowParts
{
    /**
     * The flow is ignored.
     */
    public BookingFlowParts (BookingFlow flow)
    {
    }

    public c.a.a.j bookingRegion;

    public c.a.a.g detailsState;
    public c.a.a.g cancelRegion;

    public c.a.a.g unlockRegion;
}
