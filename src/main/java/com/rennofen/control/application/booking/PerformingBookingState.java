/*
 * Builds the HTTP request that creates a booking for the vehicle in the params and posts it as
 * "book_with_session", wrapped in a booking session. The vehicle's local provider supplies the URL
 * builder, and the vehicle's provider id becomes the session id. Nothing is sent in this state.
 */
package com.rennofen.control.application.booking;

import com.rennofen.control.booking.EventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.BookingApi;
import com.rennofen.model.v2.RequestParams;
import com.rennofen.model.v2.RequestType;
import com.rennofen.model.v2.pojo.Vehicle;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user is actually attempting the booking.
 *
 */
public class PerformingBookingState extends EventController {

    private static final String TAG = PerformingBookingState.class.getSimpleName();

    public PerformingBookingState(MobilityModel model, MapListeners listeners) {

        super("performing_booking", model, listeners);
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {
        Vehicle vehicle = EventParams.getVehicle(params);
        // The params must carry a vehicle with a local provider, because its booking cache is read
        // to reach the API client.
        BookingApi api = vehicle.getLocalProvider().getBookingCache().api;
        try {
            RequestParams request = new RequestParams();
            request.requestType = RequestType.CREATE_BOOKING;
            request.vehicle = vehicle;
            request.id = vehicle.getProviderId();
            // The body follows the JSON:API shape. For a vehicle id v it is
            // {"data":{"type":"booking","relationships":{"vehicle":{"type":"vehicle","id":v}}}}.
            JSONObject root = new JSONObject();
            JSONObject data = new JSONObject();
            JSONObject relationships = new JSONObject();
            JSONObject vehicleObject = new JSONObject();
            vehicleObject.put("type", "vehicle");
            vehicleObject.put("id", request.vehicle.getId());
            relationships.put("vehicle", vehicleObject);
            data.put("type", "booking");
            data.put("relationships", relationships);
            root.put("data", data);

            RequestBody body = RequestBody.create(MediaType.parse("application/vnd.api+json"), root.toString());
            // The session id, which is the vehicle's provider id, selects the booking URL.
            // SendingRequestState later uses the same id to look up the provider.
            String url = api.client.urlBuilder.buildBookingUrl(request.id);
            request.builder = new Request.Builder().url(url).post(body);

            Map<String, Object> eventParams = EventParams.newParams();
            EventParams.setBookingSession(eventParams, request);
            this.getStateMachine().post("book_with_session", eventParams);

        } catch(JSONException jsonEx) {
            // On a JSON error only the stack trace is printed, and no event is posted.
            jsonEx.printStackTrace();
        }
    }
}
