/*
 * Holds one booking as Gson reads it from the resource, plus two transient fields that Gson skips:
 * the Provider object linked after parsing, and the local visibility. The three time fields keep
 * the raw strings, and their getters parse them through AppUtils.parseDateTime.
 */
package com.rennofen.model.v2.pojo;

import com.google.gson.annotations.SerializedName;
import com.rennofen.jsonapi.Resource;
import com.rennofen.util.AppUtils;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * A booking of a vehicle. The visibility is local state: new bookings are UNSEEN until shown.
 */
public class Booking extends Resource {

    public enum Status {
        @SerializedName("reserved") RESERVED,
        @SerializedName("ready") READY,
        @SerializedName("active") ACTIVE,
        @SerializedName("completed") COMPLETED
    }

    /**
     * DELETING is set by setDeleting. The value lives only in memory, because its field is
     * transient.
     */
    public enum Visibility {
        UNSEEN, SEEN, DELETING
    }

    @SerializedName("provider")
    private String mProviderId;
    @SerializedName("booking-id")
    private String mBookingId;
    @SerializedName("status")
    private Status mStatus;
    @SerializedName("check-in-start")
    private String mCheckInStart;
    @SerializedName("check-in-end")
    private String mCheckInEnd;
    @SerializedName("usage-end")
    private String mUsageEnd;
    /**
     * A primitive, so a booking whose JSON has no "rated" key reads as not rated.
     */
    @SerializedName("rated")
    private boolean mRated;
    @SerializedName("ratings")
    private List<BooleanRating> mRatingList = new ArrayList<>();
    @SerializedName("vehicle")
    private Vehicle mVehicle;

    /**
     * Gson leaves this field alone, so it stays null until setLocalProvider is called. A caller
     * must not use it straight after parsing.
     */
    private transient Provider mLocalProvider;
    private transient Visibility mVisibility = Visibility.UNSEEN;

    public String getBookingId() {
        return mBookingId;
    }

    public String getProviderId() {
        return mProviderId;
    }

    public Provider getLocalProvider() {
        return mLocalProvider;
    }

    public void setLocalProvider(Provider provider) {
        mLocalProvider = provider;
    }

    public Vehicle getVehicle() {
        return mVehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        mVehicle = vehicle;
    }

    public Status getStatus() {
        return mStatus;
    }

    public Visibility getVisibility() {
        return mVisibility;
    }

    public void setVisibility(Visibility visibility) {
        mVisibility = visibility;
    }

    public void setSeen() {
        mVisibility = Visibility.SEEN;
    }

    public void setDeleting() {
        mVisibility = Visibility.DELETING;
    }

    public boolean isRated() {
        return mRated;
    }

    public List<BooleanRating> getRatingList() {
        return mRatingList;
    }

    /**
     * Parses the stored string again on each call. No DateTime is kept, so repeated calls repeat
     * the parsing.
     */
    public DateTime getCheckInStart() {
        return AppUtils.parseDateTime(mCheckInStart);
    }

    public DateTime getCheckInEnd() {
        return AppUtils.parseDateTime(mCheckInEnd);
    }

    public DateTime getUsageEnd() {
        return AppUtils.parseDateTime(mUsageEnd);
    }
}
