/*
 * Guard that ignores the event params and checks the model's cached configuration, passing when at
 * least one provider has a registration link.
 */
package com.rennofen.control.booking.condition;

import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.Provider;

import fsm.engine.core.Guard;
import java.util.List;
import java.util.Map;

/**
 * Some provider offers a registration link.
 */
public final class HasRegistrationProvidersCondition implements Guard
{
    private MobilityModel model;

    public HasRegistrationProvidersCondition (MobilityModel model)
    {
        this.model = model;
    }

    @Override
    public final boolean matches (Map<String, Object> eventParams)
    {
        final List<Provider> providers = model.configCache.configuration.getProvidersWithRegistrationLink();
        // The list is read each time the guard runs, so changes to the cached configuration count
        // on the next check.
        return providers.size () > 0;
    }
}
