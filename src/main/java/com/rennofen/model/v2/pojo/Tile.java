/*
 * Holds one map tile: a geohash cell, a provider ID and the map items Gson parses from JSON. The
 * optional start and end times are kept as strings and parsed on every read through
 * AppUtils.parseDateTime. mLocalProvider is transient and set locally, while mExpiresAt has no
 * SerializedName, so Gson maps it under its own field name. Equality and hashing use only the ID,
 * so two tiles with the same ID match in sets and maps whatever their contents.
 */
package com.rennofen.model.v2.pojo;

import com.google.gson.annotations.SerializedName;
import com.rennofen.util.AppUtils;
import com.rennofen.jsonapi.Resource;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class Tile extends Resource {

    private final static transient String LOG_TAG = Tile.class.getSimpleName();
    @SerializedName("geohash")
    private String mGeoHash;
    @SerializedName("provider")
    private String mProviderId;

    @SerializedName("starts-at")
    private String mStartsAt;

    @SerializedName("ends-at")
    private String mEndsAt;

    private transient Provider mLocalProvider;

    @SerializedName("map-items")
    private List<MapItem> mMapItemList = new ArrayList<>();

    private String mExpiresAt;

    public Tile() {
    }

    public void setProviderId(String providerId) {
        mProviderId = providerId;
    }

    public String getProviderId() {
        return mProviderId;
    }

    public String getGeoHash () {
        return mGeoHash;
    }

    public void setGeoHash(String geoHash) {
        mGeoHash = geoHash;
    }

    public List<MapItem> getMapItemList () {
        return mMapItemList;
    }

    public void setMapItemList (List<MapItem> itemList) {
        mMapItemList = itemList;
    }

    /**
     * Parses on each call rather than caching the result; what a null or malformed string gives
     * depends on AppUtils.parseDateTime.
     */
    public DateTime getExpirationDate() {
        return AppUtils.parseDateTime(mExpiresAt);
    }

    public DateTime getStartsAt() {
        return AppUtils.parseDateTime(mStartsAt);
    }

    public DateTime getEndsAt() {
        return AppUtils.parseDateTime(mEndsAt);
    }

    public Provider getLocalProvider() {
        return mLocalProvider;
    }

    public void setLocalProvider(Provider provider) {
        mLocalProvider = provider;
    }

    public void setExpiresAt(String date) {
        mExpiresAt = date;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public void setId(String id) {
        mId = id;
    }

    /**
     * True only when both bounds are present; a tile with just one bound counts as having no
     * range.
     */
    public boolean hasTimeRange() {
        return mStartsAt != null && mEndsAt != null;
    }

    public void setStartsAt(String startsAt) {
        mStartsAt = startsAt;
    }

    public void setEndsAt(String endsAt) {
        mEndsAt = endsAt;
    }

    @Override
    public boolean equals(Object o) {
        // IDs are compared null-safely: two tiles with null IDs are equal, and a null ID never
        // equals a non-null one.
        String id = getId();
        if (this == o) return true;
        if (!(o instanceof Tile)) return false;

        Tile tile = (Tile) o;

        if (id != null ? !id.equals(tile.getId()) : tile.getId() != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A null ID hashes to 0, which fits equals treating all null-ID tiles as equal.
        return getId() != null ? getId().hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Tile{" +
                "mId='" + getId() + '\'' +
                ", mExpiresAt='" + mExpiresAt + '\'' +
                ", mGeoHash='" + mGeoHash + '\'' +
                ", mProviderId='" + mProviderId + '\'' +
                ", mMapItemListSize=" + mMapItemList.size() +
                '}';
    }
}
