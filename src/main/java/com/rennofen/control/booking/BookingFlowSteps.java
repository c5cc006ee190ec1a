package com.rennofen.control.booking;

import fsm.engine.core.CompositeState;
import fsm.engine.core.State;

public final class BookingFlowSteps
{
    /**
     * Package-visible, so only classes in this package create steps.
     */
    BookingFlowSteps (BookingFlow flow)
    {
    }

    public CompositeState entryPoint;

    public State mainState;
    public State confirmState;
}
