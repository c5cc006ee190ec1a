package com.rennofen.control.application.booking;

import com.rennofen.jsonapi.JsonApiError;
import com.rennofen.control.booking.EventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

import java.util.Map;

/**
 * enter: show the error dialog (if there is an error), then fire "closed"
 */
public class ShowingErrorProcess extends
		EventController {
	private static final String TAG = ShowingErrorProcess.class.getSimpleName();
	
	public ShowingErrorProcess(MobilityModel model, MapListeners listener) {
		super("showing_error", model, listener);
	}

	/**
	 * closed is raised whether or not a dialog was shown, so this state never waits for the user.
	 * Without an error it passes straight through.
	 */
	@Override
	protected final void onEnter(Map<String, Object> params) {
		// get the error of the booking session
		JsonApiError error = EventParams.getBookingSession(params).error;
		
		if(error != null) {
			listeners.homeView.showError(error);
		}
		getStateMachine().post("closed");
	}

}
