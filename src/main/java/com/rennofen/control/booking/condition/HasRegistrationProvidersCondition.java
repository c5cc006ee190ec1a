package com.rennofen.control.booking.condition;

import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.Provider;

import java.util.List;
import java.util.Map;

/**
 * Some provider offers a registration link.
 */
public final class HasRegistrationProvidersCondition implements c.a.a.d_2
{
    private MobilityModel model;

    public HasRegistrationProvidersCondition (MobilityModel model)
    {
        this.model = model;
    }

    /**
     * Event parameters are ignored; the cached configuration is read again on every call.
     */
    @Override
    public final boolean a (Map<String, Object> eventParams)
    {
        final List<Provider> providers = model.configCache.configuration.getProvidersWithRegistrationLink();
        return providers.size () > 0;
    }
}
