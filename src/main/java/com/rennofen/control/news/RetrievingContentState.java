package com.rennofen.control.news;

import com.google.android.gms.maps.model.LatLng;
import com.rennofen.control.booking.EventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

import java.util.Map;

public class RetrievingContentState extends EventController {

    private static final String TAG = RetrievingContentState.class.getSimpleName();

    private LatLng lastLocation;

    public RetrievingContentState(MobilityModel model, MapListeners listeners) {
        super("retrieving_content", model, listeners);
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {
        // The event's position is kept and handed to contentModel; this hook neither waits for nor
        // reads the result.
        lastLocation = EventParams.getPosition(params);
        model.contentModel.loadNearby(lastLocation);
    }

}
