/*
 * A holder of public fields for parts of a booking flow: a composite booking region and three
 * states, all assigned by callers.
 */
package com.rennofen.control.booking;

import fsm.engine.core.CompositeState;
import fsm.engine.core.State;

public final class BookingFlowParts
{
    /**
     * The flow is ignored.
     */
    public BookingFlowParts (BookingFlow flow)
    {
    }

    public CompositeState bookingRegion;

    public State detailsState;
    public State cancelRegion;

    public State unlockRegion;
}
