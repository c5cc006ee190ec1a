/*
 * Exposes the mobility model and map listeners built by the injection graph.
 */
package com.rennofen;

import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

public interface AppComponent {
    
    MobilityModel getModel();
    
    MapListeners getMapListeners();
    
}
