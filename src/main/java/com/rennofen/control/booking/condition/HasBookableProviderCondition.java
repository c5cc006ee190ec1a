/*
 * Guard that passes when the event's provider has stored credentials; NoBookableProviderCondition
 * applies the opposite test to the same id.
 */
package com.rennofen.control.booking.condition;

import com.rennofen.control.booking.EventParams;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.Provider;

import fsm.engine.core.Guard;
import java.util.Map;

public class HasBookableProviderCondition implements Guard
{
    private static final String TAG = HasBookableProviderCondition.class.getSimpleName ();

    private final MobilityModel model;

    public HasBookableProviderCondition (MobilityModel model)
    {
        this.model = model;
    }

    /**
     * True only when a provider id is found and loadCredentials returns a non-empty result for it.
     */
    @Override
    public final boolean matches (Map<String, Object> eventParams)
    {
        // Obtain Provider
        String providerId = null;
        // A provider object in the params wins; the bare provider id is only a fallback when no
        // provider object is given.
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
        // With no id the guard fails without calling loadCredentials, so an event carrying neither
        // key fails both this guard and NoBookableProviderCondition.
        if (providerId != null)
        {
            ok = !model.loadCredentials (providerId).isEmpty ();
        }
        return ok;
    }
}
