/*
 * Draws a route to a map item while this composite state is active and removes it again. onExit
 * draws the route for the item in the params and asks that item for directions from the user
 * location. Later directions_loaded events redraw it through RouteDirectionsAction, but only when
 * RouteMatchCondition finds they belong to the item in lastParams. A tap on the user location
 * button fits the camera without leaving the state. onEnter removes the drawn route.
 */
package com.rennofen.control.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.api.client.http.GenericUrl;
import com.rennofen.control.booking.CompositeEventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.DirectionsCallback;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.MapItem;
import com.squareup.okhttp.Request;

import fsm.engine.core.State;
import fsm.engine.core.TransitionType;
import java.util.HashMap;
import java.util.Map;


public class ShowingRouteState extends CompositeEventController {

    private static final String TAG = ShowingRouteState.class.getSimpleName();

    /**
     * Params of the last showRoute call, read by RouteMatchCondition; null until showRoute first
     * runs.
     */
    Map<String, Object> lastParams;

    public ShowingRouteState(MobilityModel model, MapListeners listeners, State initial, State... states) {
        super("showing_route", model, listeners, initial, states);
        addTransition("user_location_button_tapped", this, TransitionType.INTERNAL, new RouteLocationTapAction(this));
        addTransition("directions_loaded", this, TransitionType.INTERNAL, new RouteDirectionsAction(this),
                new RouteMatchCondition(this));
    }

    /**
     * The params are recorded before the null check, so lastParams changes even when no item is
     * found and no route is drawn.
     */
    void showRoute(Map<String, Object> params) {
        lastParams = params;
        MapItem item = findMapItem(params);
        if (item != null)
            listeners.mapView.showRoute(item);
    }

    /**
     * The map location wins over the vehicle param; the result is null when neither is set.
     */
    static MapItem findMapItem(Map<String, Object> params) {
        MapItem item = EventParams.getMapLocation(params);
        if (item == null)
            item = EventParams.getVehicle(params);
        return item;
    }

    @Override
    protected final void onExit(Map<String, Object> params) {
        // The route is drawn from the current item before the directions request below;
        // RouteDirectionsAction redraws it on a matching directions_loaded.
        showRoute(params);

        MapItem target = findMapItem(params);
        MapItem last = findMapItem(params);
        LatLng from = listeners.mapView.getUserLocation();
        if (target != null)
            target.retrieveDirections(from);
        else if (last != null) {
            if (last != null && from != null) {
                // directions already known are dispatched again, otherwise a walking route is requested
                if (last.getDirections() != null) {
                    HashMap<String, Object> directionsParams = new HashMap<>();
                    EventParams.setMapLocation(directionsParams, last);
                    model.eventBus.post("directions_loaded", directionsParams);
                }
                else if (last != null && from != null) {
                    GenericUrl url = model.client.urlBuilder.buildDirectionsUrl();
                    url.set("origin", from.latitude + "," + from.longitude);
                    url.set("destination", last.getPosition().latitude + "," + last.getPosition().longitude);
                    url.set("mode", "walking");
                    url.set("sensor", "true");
                    url.set("units", "metric");
                    Request request = new Request.Builder().url(url.build()).build();
                    model.client.enqueue(request, new DirectionsCallback(model, last));
                }
            }
        }
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {
        // Clears the drawn route, whichever item it belonged to.
        listeners.mapView.removeRoute();
    }

}
