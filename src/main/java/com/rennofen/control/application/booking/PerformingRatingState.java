/*
 * Sends the answered rating questionnaire. The booking and the ratings in the params become a JSON
 * Patch request against the booking's link, which is posted as a booking session with
 * "book_with_session". When "manual_booking_success" arrives while in this state, an internal
 * transition re-posts its payload as "rating_success".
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
import com.rennofen.model.v2.pojo.BooleanRating;
import com.rennofen.model.v2.pojo.Rating;
import com.rennofen.util.BackendUrlBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import fsm.engine.core.TransitionType;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * We have the rating questionnaire completed and send the
 * scoring out to the server.
 *
 */
public class PerformingRatingState extends EventController {

    private static final String TAG = PerformingRatingState.class.getSimpleName();

    public PerformingRatingState(MobilityModel model, MapListeners listeners) {

        super("performing_rating", model, listeners);

        addTransition("manual_booking_success", this, TransitionType.INTERNAL, new RatingSuccessAction(this));
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {

        Booking booking = EventParams.getBooking(params);
        List<BooleanRating> ratings = EventParams.getRatings(params);
        BookingApi api = booking.getLocalProvider().getBookingCache().api;
        try {
            RequestParams request = new RequestParams();
            request.requestType = RequestType.RATING;
            request.booking = booking;
            // The provider id becomes the session id, which SendingRequestState uses to find the
            // provider's API.
            request.id = booking.getProviderId();
            MediaType mtype = MediaType.parse("application/vnd.api+json; ext=jsonpatch");

            JSONArray updates = new JSONArray();

            // Each rating gets one replace operation, addressed by its position in the list. For
            // example, ratings with values a and b give
            // [{"op":"replace","path":"/ratings/0/value","value":a},{"op":"replace","path":"/ratings/1/value","value":b}].
            // An empty list gives "[]". The list order therefore decides which server rating each
            // value replaces.
            for(int i = 0;i<ratings.size();i++) {
                Rating rating = ratings.get(i);
                JSONObject op = new JSONObject();
                op.put("op", "replace");
                op.put("path", "/ratings/" + i + "/value");
                op.put("value", rating.getValue());
                updates.put(op);
            }

            String body = updates.toString();

            Request.Builder builder = new Request.Builder();
            BackendUrlBuilder urlBuilder = api.client.urlBuilder;
            // The URL is derived from the booking's self link by the static builder.
            builder.url(BackendUrlBuilder.buildDropOffLinkUrl(booking.getSelfLink()));
            builder.patch(RequestBody.create(mtype, body));
            request.builder = builder;

            Map<String, Object> eventParams = EventParams.newParams();
            EventParams.setBookingSession(eventParams, request);
            this.getStateMachine().post("book_with_session", eventParams);

        } catch(JSONException jsonEx) {
            // On a JSON error only the stack trace is printed, and no session is posted.
            jsonEx.printStackTrace();
        }
    }
}
