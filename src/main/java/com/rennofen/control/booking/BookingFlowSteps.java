package com.rennofen.control.booking;

public final class BookingFlowSteps
{
    private BookingFlowSteps (BookingFlow flow)
    {
    }

    /**
     * Package-visible, so only classes in this package create steps; the marker is ignored.
     */
    BookingFlowSteps (BookingFlow flow, byte marker)
    {
        this (flow);
    }

    public c.a.a.j entryPoint;

    public c.a.a.g mainState;
    public c.a.a.g confirmState;
}
