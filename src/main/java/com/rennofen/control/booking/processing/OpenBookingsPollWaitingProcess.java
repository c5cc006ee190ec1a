/*
 * Wait state between open-bookings requests. On entry it schedules poll_interval_elapsed after
 * POLL_INTERVAL, carrying a copy of the entry params. On exit it cancels that event if it is still
 * pending, so leaving the state by another event does not let the timer fire later.
 */
package com.rennofen.control.booking.processing;

import android.os.Handler;

import com.rennofen.control.booking.DelayedEventScheduler;
import com.rennofen.control.booking.EventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

import java.util.Map;

/**
 * 1. enter: start poll interval
 * 2. input: poll interval elapsed
 * 3. exit: cancel poll interval (if running)
 */
public class OpenBookingsPollWaitingProcess extends
		EventController {
	private static final String TAG = OpenBookingsPollWaitingProcess.class.getSimpleName();
	
	private static final int POLL_INTERVAL = 5000;
	private Runnable pollTask;
	/**
	 * new Handler() binds to the Looper of the thread that constructs this state, so instances
	 * must be built on a thread that has a Looper.
	 */
	private DelayedEventScheduler scheduler = new DelayedEventScheduler(new Handler(), POLL_INTERVAL);
	
	public OpenBookingsPollWaitingProcess(String providerId, MobilityModel model, MapListeners listener) {
		super("waiting_"+providerId, model, listener);
	}

	@Override
	protected final void onEnter(Map<String, Object> params) {
		Map<String, Object> eventParams = EventParams.newParams();
		eventParams.putAll(params);
		pollTask = scheduler.scheduleEvent(getStateMachine(), "poll_interval_elapsed", eventParams);
	}

	@Override
	protected final void onExit(Map<String, Object> params) {
		// clean up poll timer
		if(pollTask != null) {
			scheduler.cancelEvent(pollTask);
			pollTask = null;
		}
	}

}
