/*
 * Guard that passes when the current configuration lists no registration-link providers but the
 * recent configuration lists at least one.
 */
package com.rennofen.control.booking.condition;

import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.Configuration;
import com.rennofen.model.v2.pojo.Provider;

import fsm.engine.core.Guard;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ProvidersOnlyInSecondaryCondition implements Guard
{
   @Override
    public final boolean matches (Map<String, Object> eventParams)
   {
       Configuration configuration = EventParams.getConfiguration (eventParams);
       Configuration configurationRecent = EventParams.getConfigurationRecent (eventParams);

       List<Provider> providers = configuration.getProvidersWithRegistrationLink();
       // A missing recent configuration counts as an empty list and makes the guard fail; e.g.
       // zero current and two recent passes, zero and zero does not.
       List<Provider> providersRecent = configurationRecent != null? configurationRecent.getProvidersWithRegistrationLink() : new ArrayList<Provider>();

       return providers.size() == 0 && providersRecent.size() > 0;
   }
}
