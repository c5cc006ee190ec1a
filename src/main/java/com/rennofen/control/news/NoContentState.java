package com.rennofen.control.news;

import com.rennofen.control.booking.EventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

import java.util.Map;

public class NoContentState extends EventController {

    private static final String TAG = NoContentState.class.getSimpleName();

    public NoContentState(MobilityModel model, MapListeners listeners) {
        super("no_content", model, listeners);
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {
        // Entry puts the logo back in the title bar; onExit is not overridden.
        listeners.homeView.showTitleBarLogo();
    }

}
