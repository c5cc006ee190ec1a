package com.rennofen.control.booking;

public final class BookingFlowParts
{
    private BookingFlowParts (BookingFlow flow)
    {
    }

    /**
     * The byte only selects this public constructor; flow and marker are both ignored.
     */
    public BookingFlowParts (BookingFlow flow, byte marker)
    {
        this (flow);
    }

    public c.a.a.j bookingRegion;

    public c.a.a.g detailsState;
    public c.a.a.g cancelRegion;

    public c.a.a.g unlockRegion;
}
