/*
 * Composite booking state with two naming forms. Without a provider id it is
 * performing_manual_booking, the request-and-wait part. With one it is processing_booking_<id>,
 * the root of that provider's region.
 */
package com.rennofen.control.booking.processing;

import com.rennofen.control.booking.CompositeEventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import fsm.engine.core.State;

public class ManualBookingProcess extends
		CompositeEventController {

	public ManualBookingProcess(MobilityModel model, MapListeners listener, State initialState,
			State... states) {
		super("performing_manual_booking", model, listener, initialState, states);
	}

	public ManualBookingProcess(String providerId, MobilityModel model,
			MapListeners listener, State initialState,
			State... states) {
		super("processing_booking_"+providerId, model, listener, initialState, states);
	}

}
