/*
 * Guard over event params that checks the vehicle entry first and the map location second.
 */
package com.rennofen.control.booking.condition;

import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.Vehicle;

import fsm.engine.core.Guard;
import java.util.Map;

/**
 * Contextual info holds no vehicle yet, but its map location is a vehicle.
 */
public final class HasVehicleCondition implements Guard
{
    @Override
    public final boolean matches (Map<String, Object> eventParams)
    {
        // A vehicle already in the params makes the guard fail at once, without looking at the map
        // location.
        if (EventParams.getVehicle (eventParams) == null)
        {
            try
            {
                // Any other location type throws ClassCastException on the cast, which is
                // swallowed and falls through to false.
                return (Vehicle) EventParams.getMapLocation (eventParams) != null;
            }
            catch (final ClassCastException e)
            {
            }
        }
        return false;
    }
}
