package com.rennofen.control.booking;

public final class BookingFlowSteps
{
    /**
     * Package-visible, so only classes in this package create steps.
     */
    BookingFlowSteps (BookingFlow flow)
    {
    }

    public c.a.a.j entryPoint;

    public c.a.a.g mainState;
    public c.a.a.g confirmState;
}
