/*
 * OkHttp callback for a route request. On a 200 it reads the first route's first leg from the JSON
 * body and stores three things on the map item: the distance in metres, the decoded overview
 * polyline and the duration in seconds. It then posts "directions_loaded" with the item's location
 * params. A network failure, any other status code or a malformed body posts "request_failed" on
 * the model's event bus instead.
 */
package com.rennofen.model;

import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.Directions;
import com.rennofen.model.v2.pojo.MapItem;
import com.rennofen.util.AppUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public final class DirectionsCallback implements Callback {

    private MobilityModel model;
    private MapItem item;

    public DirectionsCallback(MobilityModel model, MapItem item) {
        this.model = model;
        this.item = item;
    }

    @Override
    public final void onFailure(Request request, IOException e) {
        model.eventBus.post("request_failed");
    }

    @Override
    public final void onResponse(Response response) throws IOException {

        switch (response.code()) {

            case 200:

                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Only routes[0] and its legs[0] are used. An empty "routes" or "legs" array
                    // throws JSONException and ends as "request_failed".
                    JSONObject route = jsonObject.getJSONArray("routes").getJSONObject(0);
                    JSONObject leg = route.getJSONArray("legs").getJSONObject(0);
                    JSONObject distance = leg.getJSONObject("distance");
                    JSONObject duration = leg.getJSONObject("duration");

                    int metres = distance.getInt("value");
                    int seconds = duration.getInt("value");

                    String polyline = route.getJSONObject("overview_polyline")
                                           .getString("points");

                    // The item is updated before the event is posted, so listeners that read it
                    // see the new directions.
                    item.setDirections(new Directions(metres, AppUtils.decodePolyline(polyline), seconds));

                    Map<String, Object> params = EventParams.newParams();
                    EventParams.setMapLocation(params, item);
                    model.eventBus.post("directions_loaded", params);

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    model.eventBus.post("request_failed");
                }

                break;

            default:
                // A non-200 body is closed unread so the connection is released.
                response.body().close();
                model.eventBus.post("request_failed");
                break;
        }
    }
}
