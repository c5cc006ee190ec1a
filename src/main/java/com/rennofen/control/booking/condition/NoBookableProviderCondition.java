/*
 * Guard that passes when the event's provider has no stored credentials, the reverse test to
 * HasBookableProviderCondition for the same provider id.
 */
package com.rennofen.control.booking.condition;

import com.rennofen.control.booking.EventParams;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.Provider;

import fsm.engine.core.Guard;
import java.util.Map;

public class NoBookableProviderCondition implements Guard
{
    private static final String TAG = NoBookableProviderCondition.class.getSimpleName ();

    private final MobilityModel model;

    public NoBookableProviderCondition (MobilityModel model)
    {
        this.model = model;
    }

    @Override
    public final boolean matches (Map<String, Object> eventParams)
    {
        // Obtain Provider
        String providerId = null;
        // The provider object's id is preferred; the plain provider id param is read only when no
        // provider object is present.
        final Provider provider = EventParams.getProvider (eventParams);
        if (provider == null)
        {
            providerId = EventParams.getProviderId (eventParams);
        }
        else
        {
            providerId = provider.getId ();
        }

        boolean ok = false;
        // A missing id fails this guard too, so it is not the plain negation of
        // HasBookableProviderCondition: with neither key both guards return false.
        if (providerId != null)
        {
            // True only when loadCredentials returns an empty result for the id.
            ok = model.loadCredentials (providerId).isEmpty ();
        }
        return ok;
    }
}
