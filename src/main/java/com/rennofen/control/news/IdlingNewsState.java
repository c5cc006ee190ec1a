/*
 * State named idling_news with no hooks or transitions of its own.
 */
package com.rennofen.control.news;

import com.rennofen.control.booking.EventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

public class IdlingNewsState extends EventController {

    private static final String TAG = IdlingNewsState.class.getSimpleName();

    public IdlingNewsState(MobilityModel model, MapListeners listeners) {
        super("idling_news", model, listeners);
    }

}
