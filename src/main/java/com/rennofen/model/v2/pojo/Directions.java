package com.rennofen.model.v2.pojo;

import com.google.android.gms.maps.model.LatLng;
import com.rennofen.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Locale;

/**
 * A walking route: its length, its duration and the points of its line.
 */
public class Directions {

    private final int mDistance;
    private final List<LatLng> mPolyline;
    private final int mDuration;

    /**
     * @param distance length in metres
     * @param polyline the points of the route
     * @param duration walking time in seconds
     */
    public Directions(int distance, List<LatLng> polyline, int duration) {
        mDistance = distance;
        mPolyline = polyline;
        mDuration = duration;
    }

    /**
     * Reads the first leg of the first route of a directions response.
     */
    public static Directions parseJson(String json) throws JSONException {
        JSONObject route = new JSONObject(json).getJSONArray("routes").getJSONObject(0);
        JSONObject leg = route.getJSONArray("legs").getJSONObject(0);
        String points = route.getJSONObject("overview_polyline").getString("points");
        return new Directions(leg.getJSONObject("distance").getInt("value"),
                AppUtils.decodePolyline(points), leg.getJSONObject("duration").getInt("value"));
    }

    public List<LatLng> getPolyline() {
        return mPolyline;
    }

    /**
     * Walking time in whole minutes, rounded up.
     */
    public String getWalkingTimeString() {
        return String.valueOf((mDuration + 59) / 60);
    }

    /**
     * "350 m" below a kilometre, else kilometres with one decimal, e.g. "1.2 km".
     */
    public String getFormattedDistanceString() {
        if (mDistance < 1000) {
            return mDistance + " m";
        }
        return String.format(Locale.getDefault(), "%.1f km", mDistance / 1000f);
    }
}
