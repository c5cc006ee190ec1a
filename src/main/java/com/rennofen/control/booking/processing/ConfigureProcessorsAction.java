/*
 * Enter action of BookingProcessor. It posts configure_booking_processors with the current cached
 * configuration and, from the second run on, the previously stored configuration as the recent
 * one. It then stores the current one for the next run.
 */
package com.rennofen.control.booking.processing;

import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.Configuration;

import fsm.engine.core.Action;
import java.util.Map;

final class ConfigureProcessorsAction extends Action {
    private BookingProcessor processor;

    ConfigureProcessorsAction(BookingProcessor processor) {
        this.processor = processor;
    }

    @Override
    public final void execute() {
        // send configure processors event with config
        Configuration config = processor.model.configCache.configuration;
        Map<String, Object> params = EventParams.newParams();
		EventParams.setConfiguration(params, config);
	    // This is null only on the first run, so the first event carries no recent configuration.
	    if(processor.configuration != null) {
			EventParams.setConfigurationRecent(params, processor.configuration);
	    }
		processor.getStateMachine().post("configure_booking_processors", params);
		processor.configuration = config;
    }
}
