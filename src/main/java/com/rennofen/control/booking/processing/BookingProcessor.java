package com.rennofen.control.booking.processing;

import com.rennofen.control.booking.BaseEventController;
import com.rennofen.control.booking.condition.HasRegistrationProvidersCondition;
import com.rennofen.control.booking.condition.ProvidersDifferCondition;
import com.rennofen.control.booking.condition.ProvidersOnlyInSecondaryCondition;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.Configuration;

import fsm.engine.core.State;
import fsm.engine.core.StateMachine;
import fsm.engine.core.TransitionType;
import java.util.ArrayList;
import java.util.List;

/**
 * handles the processing of bookings:
 * - bookings are initialized when config is loaded
 * on modifications of the config processing is revised with respect to the diff
 * 
 *
 */
public final class BookingProcessor extends
		BaseEventController {
	
    /**
     * Configuration last handed to the processors. ConfigureProcessorsAction writes it after each
     * configure event, which carries it to both process-bookings actions.
     */
    Configuration configuration;
	/**
	 * Starts with the placeholder from initProcessors. configure_booking_processors is then wired
	 * twice: under ProvidersOnlyInSecondaryCondition it resets to the placeholder, and under
	 * ProvidersDifferCondition it builds one processor per provider.
	 */
	public BookingProcessor(MobilityModel model, MapListeners listener,
			StateMachine... states) {
		super("processing_bookings", model, listener, states);
		initProcessors();
		onEnter(new ConfigureProcessorsAction(this));
		ReinitProcessorsAction reinitProcessors = new ReinitProcessorsAction(this);
		ProvidersOnlyInSecondaryCondition providersOnlyInSecondary = new ProvidersOnlyInSecondaryCondition();
		addTransition("configure_booking_processors", this, TransitionType.EXTERNAL, reinitProcessors,
		        providersOnlyInSecondary);
		
		ProcessBookingsAction updateProcessors = new ProcessBookingsAction(this);
		ProvidersDifferCondition providersDiffer = new ProvidersDifferCondition();
		addTransition("configure_booking_processors", this, TransitionType.EXTERNAL, updateProcessors, providersDiffer);
	}

	/**
	 * Resets to a single placeholder holder. That holder only acts on configure_booking_processors
	 * when HasRegistrationProvidersCondition holds, and then ProcessBookingsRetryAction builds the
	 * per-provider set. ReinitProcessorsAction also calls this method.
	 */
	final void initProcessors() {
		State neverPoll = new State("dummy");
		ProcessBookingsRetryAction processBookingsRetry = new ProcessBookingsRetryAction(this);
		HasRegistrationProvidersCondition hasProviders = new HasRegistrationProvidersCondition(this.model);
		neverPoll.addTransition("configure_booking_processors", this, TransitionType.EXTERNAL, processBookingsRetry,
		        hasProviders);

		StateMachine processors = new StateMachine(neverPoll);
		List<StateMachine> states = new ArrayList<StateMachine>();
		states.add(processors);
		
		setRegions(states);
	}

}
