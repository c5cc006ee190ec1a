/*
 * Wait state between booking-status requests in the manual booking part. Entering it schedules
 * poll_interval_elapsed with the entry params copied over. Exiting cancels the pending event and
 * clears pollTask, so a second exit does nothing.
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
public class PollIntervalWaitingProcess extends
		EventController {
	private static final String TAG = PollIntervalWaitingProcess.class.getSimpleName();
	
	private static final int POLL_INTERVAL = 5000;
	private Runnable pollTask;
	/**
	 * The no-argument Handler uses the constructing thread's Looper, so this state has to be
	 * created on a thread that has a Looper.
	 */
	private DelayedEventScheduler scheduler = new DelayedEventScheduler(new Handler(), POLL_INTERVAL);
	
	public PollIntervalWaitingProcess(String providerId, MobilityModel model, MapListeners listener) {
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
