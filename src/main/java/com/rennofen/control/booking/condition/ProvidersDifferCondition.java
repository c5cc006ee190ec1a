/*
 * Guard that passes when the registration-link providers of the current configuration and of the
 * recent one differ, compared in order with List.equals.
 */
package com.rennofen.control.booking.condition;

import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.Configuration;
import com.rennofen.model.v2.pojo.Provider;

import fsm.engine.core.Guard;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ProvidersDifferCondition implements Guard
{
   @Override
    public final boolean matches (Map<String, Object> eventParams)
   {
       Configuration configuration = EventParams.getConfiguration (eventParams);
       Configuration configurationRecent = EventParams.getConfigurationRecent (eventParams);

       List<Provider> providers = configuration.getProvidersWithRegistrationLink();
       // A missing recent configuration counts as an empty list, so the guard passes whenever the
       // current configuration has any registration provider, e.g. one provider against none.
       List<Provider> providersRecent = configurationRecent != null? configurationRecent.getProvidersWithRegistrationLink() : new ArrayList<Provider>();

       return !providers.equals (providersRecent);
   }
}
