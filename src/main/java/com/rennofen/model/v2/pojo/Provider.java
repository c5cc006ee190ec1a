/*
 * Holds a provider's display settings and image URLs, which Gson fills from hyphenated JSON keys,
 * plus transient runtime state that serialization skips. init connects a TileModel and a
 * BookingCache to the given client and event bus, creating each only when none is set yet. It then
 * loads the marker image into a Bitmap, first from Picasso's cache with no network access and then
 * from the network if that gave nothing. getMarkerBitmap stays null until init loads the image.
 */
package com.rennofen.model.v2.pojo;

import android.graphics.Bitmap;


import com.google.gson.annotations.SerializedName;
import com.rennofen.MeMoApplication;
import com.rennofen.control.network.ApiClient;
import com.rennofen.jsonapi.Resource;
import com.rennofen.model.v2.BookingCache;
import com.rennofen.model.v2.TileModel;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import fsm.engine.core.EventBus;
import java.io.IOException;

public class Provider extends Resource {

    private final static transient String LOG_TAG = Provider.class.getSimpleName();
    @SerializedName("display-name")
    private String mDisplayName;
    @SerializedName("default-visibility")
    private Boolean mDefaultVisibility;
    @SerializedName("priority")
    private Integer mPriority;
    @SerializedName("geohash-length")
    private Integer mGeoHashLength;
    @SerializedName("promotion-page-url")
    private String mPromotionPageUrl;
    @SerializedName("registration-link")
    private String mRegistrationLink;
    @SerializedName("icon-small")
    private String mIconSmall;
    @SerializedName("icon-medium")
    private String mIconMedium;
    @SerializedName("banner-small")
    private String mBannerSmall;
    @SerializedName("marker")
    private String mMarkerIcon;
    @SerializedName("color-standard")
    private String mDefaultColor;

    /**
     * Transient, so Gson neither reads nor writes it.
     */
    private transient Bitmap mMarkerBitmap;

    /**
     * Runtime collaborators supplied by init or the setters; transient, so they never come from
     * JSON.
     */
    private transient BookingCache mBookingCache;
    private transient TileModel mTileCache;

    private transient EventBus mEventHandler;

    /**
     * Gson builds the object through the no-argument constructor, so a provider parsed from JSON
     * also starts out activated.
     */
    private transient boolean mUserActivated = true;

    public Provider() {
    }

    public BookingCache getBookingCache() {
        return mBookingCache;
    }

    public void setBookingCache(BookingCache bookingCache) {
        mBookingCache = bookingCache;
    }

    public TileModel getTileCache() {
        return mTileCache;
    }

    public void setTileCache(TileModel tileCache) {
        mTileCache = tileCache;
    }

    public EventBus getEventHandler() {
        return mEventHandler;
    }

    public void setEventHandler(EventBus eventHandler) {
        mEventHandler = eventHandler;
    }

    public boolean isUserActivated() {
        return mUserActivated;
    }

    public void setUserActivated(boolean userActivated) {
        mUserActivated = userActivated;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        this.mDisplayName = displayName;
    }

    public Boolean getDefaultVisibility() {
        return mDefaultVisibility;
    }

    public void setDefaultVisibility(Boolean defaultVisibility) {
        this.mDefaultVisibility = defaultVisibility;
    }

    public Integer getPriority() {
        return mPriority;
    }

    public void setPriority(Integer priority) {
        this.mPriority = priority;
    }

    public Integer getGeoHashLength() {
        return mGeoHashLength;
    }

    public void setGeoHashLength(Integer geoHashLength) {
        this.mGeoHashLength = geoHashLength;
    }

    public String getPromotionPageUrl() {
        return mPromotionPageUrl;
    }

    public void setPromotionPageUrl(String promotionPageUrl) {
        this.mPromotionPageUrl = promotionPageUrl;
    }

    public String getRegistrationLink() {
        return mRegistrationLink;
    }

    public void setRegistrationLink(String registrationLink) {
        mRegistrationLink = registrationLink;
    }

    public String getIconSmall() {
        return mIconSmall;
    }

    public void setIconSmall(String iconSmall) {
        mIconSmall = iconSmall;
    }

    public String getIconMedium() {
        return mIconMedium;
    }

    public void setIconMedium(String iconMedium) {
        this.mIconMedium = iconMedium;
    }

    public String getMarkerIcon() {
        return mMarkerIcon;
    }

    public void setMarkerIcon(String markerIcon) {
        mMarkerIcon = markerIcon;
    }

    public String getBannerSmall() {
        return mBannerSmall;
    }

    public void setBannerSmall(String bannerSmall) {
        mBannerSmall = bannerSmall;
    }

    public String getDefaultColor() {
        return mDefaultColor;
    }

    public void setDefaultColor(String defaultColor) {
        mDefaultColor = defaultColor;
    }

    public void save() {

    }

    /**
     * Calling init again keeps caches that already exist, so they stay bound to the client and
     * event bus from the first call. Picasso's get is synchronous and throws IllegalStateException
     * on the main thread, so the image part only works on a background thread.
     */
    public void init(ApiClient client, EventBus eventHandler) {
        if (mTileCache == null) {
            mTileCache = new TileModel(client, this);
            // Only a newly created tile cache is given the bus here; a tile cache set earlier
            // keeps whatever listener it already has.
            mTileCache.setListener(eventHandler);
        }

        if (mBookingCache == null) {
            mBookingCache = new BookingCache(client, this, eventHandler);
        }

        // Try the cached marker image first, without network access
        try {
            Picasso picasso = Picasso.with(MeMoApplication.getAppContext());
            RequestCreator requestCreator = picasso.load(getMarkerIcon());
            NetworkPolicy policy = NetworkPolicy.OFFLINE;
            requestCreator.networkPolicy(policy);
            // With OFFLINE, get throws IOException instead of fetching when the image is not
            // cached.
            mMarkerBitmap = requestCreator.get();
        } catch (IOException e) {
            // not cached; loaded from the network below
        } catch (IllegalStateException e) {
            // On the main thread, init returns here with the caches created but no bitmap, and no
            // network attempt is made.
            return;
        }

        try {
            // A cache hit skips this network request.
            if (mMarkerBitmap == null) {
                mMarkerBitmap = Picasso.with(MeMoApplication.getAppContext()).load(getMarkerIcon()).get();
            }
        } catch (IOException e) {
            // A failed download leaves the marker unset, so getMarkerBitmap returns null.
            mMarkerBitmap = null;
        } catch (IllegalStateException e) {
            return;
        }
    }

    public Bitmap getMarkerBitmap() {
        return mMarkerBitmap;
    }
}
