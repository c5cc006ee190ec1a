/*
 * Handles a walking-directions response for one map item. The body is parsed into Directions,
 * stored on the item, and announced on the main thread with the item as the map location. A failed
 * request or unparseable JSON ends silently with no event.
 */
package com.rennofen.model.v2;

import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.Directions;
import com.rennofen.model.v2.pojo.MapItem;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;

final class DirectionsCallback implements Callback {
    private MapItem item;
    final TileModel model;

    DirectionsCallback(TileModel model, MapItem item) {
        this.model = model;
        this.item = item;
    }

    @Override
    public final void onFailure(Request request, IOException e) {
    }

    @Override
    public final void onResponse(Response response) throws IOException {
        // will be some json
        String result = response.body().string();

        try {
            Directions directions = Directions.parseJson(result);
            // Storing the directions on the item lets a later loadDirections for the same item
            // post directions_loaded without a new request.
            this.item.setDirections(directions);
            HashMap<String, Object> map = new HashMap<String, Object>();
            EventParams.setMapLocation(map, this.item);
            TileModel.postToMain(new DirectionsLoadedNotifier(this, map));
        } catch (JSONException e) {
        }
    }
}
