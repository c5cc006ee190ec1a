/*
 * Requests an unlock for the booking in the params. It builds a JSON Patch request that sets the
 * booking status, aimed at a URL derived from the booking's self link. The request is posted as a
 * booking session with "book_with_session". It is only prepared here; nothing is sent in this
 * state.
 */
package com.rennofen.control.application.booking;

import com.rennofen.control.booking.EventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.BookingApi;
import com.rennofen.model.v2.RequestParams;
import com.rennofen.model.v2.RequestType;
import com.rennofen.model.v2.pojo.Booking;
import com.rennofen.util.BackendUrlBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This state performs the HTTP request to the server to ask for an
 * unlock on the booking.
 *
 */
public class PerformingUnlockState extends EventController {

    private static final String TAG = PerformingUnlockState.class.getSimpleName();

    public PerformingUnlockState(MobilityModel model, MapListeners listeners) {

        super("performing_unlock", model, listeners);
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {

        Booking booking = EventParams.getBooking(params);
        // The booking must have a local provider, because its booking cache is read to reach the
        // API client.
        BookingApi api = booking.getLocalProvider().getBookingCache().api;

        try {
            RequestParams request = new RequestParams();
            request.requestType = RequestType.UNLOCK;
            request.booking = booking;
            // The session id is the booking's provider id, which SendingRequestState uses to find
            // the provider's API.
            request.id = booking.getProviderId();
            // The jsonpatch extension marks the body as a list of JSON Patch operations rather
            // than a JSON:API document.
            MediaType mtype = MediaType.parse("application/vnd.api+json; ext=jsonpatch");

            // The body is the patch [{"op":"replace","path":"/status","value":"active"}]; setting
            // the status to "active" is the unlock request.
            JSONObject op = new JSONObject();
            op.put("op", "replace");
            op.put("path", "/status");
            op.put("value", "active");

            Request.Builder builder = new Request.Builder();
            BackendUrlBuilder urlBuilder = api.client.urlBuilder;
            builder.url(BackendUrlBuilder.buildDropOffLinkUrl(booking.getSelfLink()));
            builder.patch(RequestBody.create(mtype, new JSONArray().put(op).toString()));
            request.builder = builder;

            Map<String, Object> eventParams = EventParams.newParams();
            EventParams.setBookingSession(eventParams, request);
            this.getStateMachine().post("book_with_session", eventParams);

        } catch(JSONException jsonEx) {
            // A JSON error only prints the stack trace, and no session is posted.
            jsonEx.printStackTrace();
        }
    }
}
