/*
 * Keeps the latitude and longitude that Gson reads. getPosition builds a new LatLng from them on
 * each call, and MapItem.getPosition hands this value to the clustering library.
 */
package com.rennofen.model.v2.pojo;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.rennofen.jsonapi.Resource;

/**
 * A point location ("map-position"), embedded as the location of a map item.
 */
public class MapPosition extends Resource {

    /**
     * Primitive doubles: a missing "latitude" or "longitude" key leaves 0.0 in place.
     */
    @SerializedName("latitude")
    private double mLatitude;
    @SerializedName("longitude")
    private double mLongitude;
    @SerializedName("display-name")
    private String mDisplayName;

    public LatLng getPosition() {
        return new LatLng(mLatitude, mLongitude);
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}
