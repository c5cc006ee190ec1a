package com.rennofen.control.map;

import com.rennofen.control.booking.EventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.MapItem;

import java.util.List;
import java.util.Map;

public final class MapItemListState extends EventController {

    /**
     * The last list shown, kept so the state can be re-entered without a list in params.
     */
    private List<MapItem> mapItems;

    public MapItemListState(MobilityModel model, MapListeners listeners) {
        super("displaying_map_item_list", model, listeners);
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {
        super.onEnter(params);

        List<MapItem> items = EventParams.getMapItemList(params);
        // A list in params replaces the cached one. With neither a new nor a cached list, aborted
        // is dispatched and nothing is shown.
        if (items != null)
            mapItems = items;
        else if (mapItems == null) {
            getStateMachine().post("aborted");
            return;
        }
        listeners.callbacks.showMixedCluster(mapItems);
    }

    @Override
    protected final void onExit(Map<String, Object> params) {
        super.onExit(params);

        // The list is hidden on every exit, after the base class exit runs.
        listeners.callbacks.hideMixedCluster();
    }

}
