package com.rennofen.control.booking.processing;

import c.a.a.a_2;
import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.Configuration;

import java.util.Map;

final class ConfigureProcessorsAction extends a_2 {
    private BookingProcessor processor;

    ConfigureProcessorsAction(BookingProcessor processor) {
        this.processor = processor;
    }

    /**
     * Order matters. The event carries the previous configuration as recent before
     * processor.configuration is overwritten, so the conditions can compare old and new. On the
     * first call no recent entry is set.
     */
    @Override
    public final void a() {
        // send configure processors event with config
        Configuration config = processor.model.configCache.configuration;
        Map<String, Object> params = EventParams.newParams();
		EventParams.setConfiguration(params, config);
	    if(processor.configuration != null) {
			EventParams.setConfigurationRecent(params, processor.configuration);
	    }
		processor.f().a("configure_booking_processors", params);
		processor.configuration = config;
    }
}
