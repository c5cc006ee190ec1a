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

    public c.a.a.j entryPoint;

    public c.a.a.g mainState;
    public c.a.a.g confirmState;

    public c.a.a.g routeState;
}
