package com.rennofen.model.v2;

import com.rennofen.jsonapi.JsonApiError;
import com.rennofen.model.v2.pojo.Booking;
import com.rennofen.model.v2.pojo.Vehicle;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describes one backend request: type, URL, credentials and query parameters, plus the booking,
 * bookings or vehicle it concerns and the links and error a response gives back. New requests start
 * enabled.
 */
public class RequestParams {
    static final String TAG = RequestParams.class.getSimpleName();

    public int requestType;
    public Map<String, String> credentials;
    public JsonApiError error;
    public HashMap<String, String> queryParams;
    public String url;
    public String id;
    public List<Booking> bookings;
    public Vehicle vehicle;
    public Booking booking;
    public boolean enabled = true;
    public Request.Builder builder;
    public String storeUrl;
    public String appUrl;
    public String interceptUrl;

    /**
     * Returns id whether or not a vehicle or booking is set.
     */
    public final String getKey() {
        if (vehicle != null) {
            vehicle.getId();
        } else if (booking != null) {
            booking.getId();
        }
        return this.id;
    }

}
