/*
 * Per-provider state named retrieving_open_bookings_<id> with no hooks of its own; the builders
 * give it an AuthorizeProviderAction as its enter action.
 */
package com.rennofen.control.booking.processing;

import com.rennofen.control.booking.EventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

public final class RetrievingOpenBookingsProcess extends
		EventController {
	public RetrievingOpenBookingsProcess(String providerId, MobilityModel model, MapListeners listener) {
		super("retrieving_open_bookings_"+providerId, model, listener);
	}
	
}
