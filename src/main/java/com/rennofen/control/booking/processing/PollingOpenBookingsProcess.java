/*
 * Composite named polling_open_bookings that holds one provider's retrieve, wait and stopped
 * states. The builders pass the retrieving state as its initial state.
 */
package com.rennofen.control.booking.processing;

import com.rennofen.control.booking.CompositeEventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import fsm.engine.core.State;

public final class PollingOpenBookingsProcess extends
		CompositeEventController {

	public PollingOpenBookingsProcess(MobilityModel model, MapListeners listener,
			State initialState, State... states) {
		super("polling_open_bookings", model, listener, initialState, states);
	}
	
}
