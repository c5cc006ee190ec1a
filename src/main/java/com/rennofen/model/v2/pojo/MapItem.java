package com.rennofen.model.v2.pojo;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.clustering.ClusterItem;
import com.rennofen.jsonapi.Resource;

/**
 * Something a provider shows on the map: a vehicle, station or site. Its location is embedded as
 * a "map-position" or "map-area" resource.
 */
public class MapItem extends Resource implements ClusterItem {

    @SerializedName("provider")
    private String mProviderId;
    @SerializedName("display-name")
    private String mDisplayName;
    @SerializedName("location")
    private MapPosition mLocation;

    /**
     * Transient: set after parsing by the model that loaded the item.
     */
    protected transient Provider mLocalProvider;
    private transient Directions mDirections;

    public Provider getLocalProvider() {
        return mLocalProvider;
    }

    public void setLocalProvider(Provider provider) {
        mLocalProvider = provider;
    }

    public String getProviderId() {
        return mProviderId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public MapPosition getLocation() {
        return mLocation;
    }

    @Override
    public LatLng getPosition() {
        return mLocation.getPosition();
    }

    public Directions getDirections() {
        return mDirections;
    }

    public void setDirections(Directions directions) {
        mDirections = directions;
    }

    /**
     * Walking directions from the given point; they arrive with "directions_loaded".
     */
    public void retrieveDirections(LatLng from) {
        mLocalProvider.getTileCache().loadDirections(this, from);
    }
}
