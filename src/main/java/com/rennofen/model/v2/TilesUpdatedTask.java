/*
 * Announces tiles on the main thread. publishTiles queues this task with tiles whose provider is
 * already set, and run posts tiles_updated with that list in new params.
 */
package com.rennofen.model.v2;

import com.rennofen.control.booking.EventParams;

import java.util.List;
import java.util.Map;

final class TilesUpdatedTask implements Runnable {
    private TileModel model;
    private List tiles;

    TilesUpdatedTask(TileModel model, List tiles) {
        this.model = model;
        this.tiles = tiles;
    }

    @Override
    public final void run() {
        Map newParams = EventParams.newParams();
        EventParams.setTileList(newParams, this.tiles);
        this.model.listener.post("tiles_updated", newParams);
    }

}
