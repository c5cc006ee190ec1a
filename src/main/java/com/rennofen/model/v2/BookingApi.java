/*
 * Builds booking requests against the backend, runs them, and turns their responses into cache
 * updates and events. A caller builds RequestParams, and schedule posts an ApiRequestRunnable to
 * the main looper. That runnable adds auth headers, enqueues the call and records it in
 * activeCalls under the request key. ApiResponseCallback later removes that entry, parses JSON:API
 * documents with this parser, updates the shared BookingCache and reports through emitEvent.
 * Events and credential saves are posted to the main thread, so they run there in posting order.
 */
package com.rennofen.model.v2;

import android.os.Handler;

import com.google.api.client.http.GenericUrl;
import com.google.gson.JsonSyntaxException;
import com.rennofen.R;
import com.rennofen.control.booking.EventParams;
import com.rennofen.control.network.ApiClient;
import com.rennofen.model.v2.pojo.Booking;
import com.rennofen.model.v2.pojo.MapArea;
import com.rennofen.model.v2.pojo.MapPosition;
import com.rennofen.model.v2.pojo.Station;
import com.rennofen.model.v2.pojo.Vehicle;
import com.rennofen.jsonapi.Document;
import com.rennofen.jsonapi.JsonApiError;
import com.rennofen.jsonapi.JsonApiParser;
import com.rennofen.jsonapi.Resource;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import fsm.engine.core.EventBus;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;


public class BookingApi {

    private static final String TAG = BookingApi.class.getSimpleName();

    final JsonApiParser parser;

    final EventBus eventBus;
    final BookingCache cache;
    public final ApiClient client;
    final Map<String, Call> activeCalls = new HashMap<>();

    public BookingApi(BookingCache cache, ApiClient client, EventBus eventBus) {

        this.cache = cache;
        this.client = client;
        this.eventBus = eventBus;

        this.parser = new JsonApiParser();

        // These registrations let the parser build typed resources. parseBooking and parseBookings
        // cast each data resource to Booking.
        parser.registerType("booking", Booking.class);
        parser.registerType("vehicle", Vehicle.class);
        parser.registerType("station", Station.class);
        parser.registerType("map-position", MapPosition.class);
        parser.registerType("map-area", MapArea.class);
    }

    public final RequestParams buildGetRequest(String providerId) {

        RequestParams request = new RequestParams();

        request.requestType = RequestType.GET;
        // The provider id also serves as the key for loading stored credentials when the request
        // carries none.
        request.id = providerId;

        Request.Builder builder = new Request.Builder();
        builder.url(client.urlBuilder.buildReservedBookingUrl(providerId));
        builder.get();

        request.builder = builder;

        return request;
    }

    public static RequestParams buildDeleteRequest(Booking booking) {

        RequestParams request = new RequestParams();

        request.requestType = RequestType.DELETE;

        request.booking = booking;
        // Credentials for a delete are loaded under the booking's provider id, and the URL is the
        // booking's own self link.
        request.id = booking.getProviderId();

        String url = request.booking.getSelfLink();

        request.builder = new Request.Builder().url(url).delete();

        return request;
    }

    public final void schedule(final RequestParams request) {
        // Posting defers the request to a later turn of the main thread, even when schedule is
        // called from that thread.
        postToMain(new ApiRequestRunnable(this, request));
    }

    /**
     * Replaces previously cached COMPLETED bookings, and any cached entry that the new list holds
     * under the same id. Other bookings stay cached alongside the new list.
     */
    void handleListResponse(Response response, RequestParams request) {

        try {

            // string() reads the whole body and closes it.
            List<Booking> bookings = parseBookings(response.body().string());

            for (Booking entry : bookings) {
                entry.setLocalProvider(cache.provider);
                entry.getVehicle().setLocalProvider(cache.provider);
            }

            request.bookings = bookings;

            // filterByStatus skips DELETING entries, so those are not removed here; put replaces
            // those listed again.
            cache.bookings.removeAll(cache.filterByStatus(Booking.Status.COMPLETED));
            // put replaces a cached entry with the same id (any status), keeping its visibility.
            for (Booking booking : bookings) {
                cache.put(booking);
            }

            Map<String, Object> params = EventParams.newParams();

            EventParams.setBookingSession(params, request);

            // Both outcomes are posted to the main thread rather than delivered on the network
            // thread that runs this method.
            emitEvent("request_success", params);

        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
            emitEvent("request_failed", EventParams.newParams());
        }
    }

    Booking parseBooking(String responseBody) {

        // Returns null when the document's data is absent or empty. Otherwise only the first
        // resource is taken.
        Booking booking = null;
        List<Resource> resources = parser.parseDocument(responseBody).data;

        if (resources != null && !resources.isEmpty()) {
            booking = (Booking) resources.get(0);
            booking.setLocalProvider(cache.provider);
        }

        return booking;
    }

    final List<Booking> parseBookings(String responseBody) {

        // Null is returned only when the document has no data at all. An empty data array gives an
        // empty list.
        List<Booking> bookings = null;
        List<Resource> resources = parser.parseDocument(responseBody).data;

        if (resources != null) {

            bookings = new ArrayList<>();

            for (Resource resource : resources) {
                Booking booking = (Booking) resource;
                booking.setLocalProvider(cache.provider);
                bookings.add(booking);
            }
        }

        return bookings;
    }

    /**
     * Moves request.queryParams onto the request URL, then clears the field, so a second call
     * changes nothing.
     */
    public static void applyQueryParams(RequestParams request) {

        if (request.queryParams != null) {

            Request.Builder builder = request.builder;
            // The request is built only to read its current URL. The builder is then pointed at
            // the extended URL.
            Request req = builder.build();

            GenericUrl url = new GenericUrl(req.urlString());

            Set<Map.Entry<String, String>> entries = request.queryParams.entrySet();

            // Setting a key that is already in the query replaces its value. For example, a URL
            // with page=1 given {page: 2, size: 10} ends with page=2 and size=10.
            for (Map.Entry<String, String> entry : entries)
                url.set(entry.getKey(), entry.getValue());

            builder.url(url.build());
            request.builder = builder;
            request.queryParams = null;
        }
    }

    JsonApiError parseError(Response response) {

        JsonApiError error = null;

        try {
            Document document = parser.parseDocument(response.body().string());
            // An empty body gives no document, and so no errors.
            List<JsonApiError> errors = document == null ? null : document.errors;

            if (errors != null && !errors.isEmpty()) {
                // Only the first error is kept, and its title is replaced with the localized
                // dialog title.
                error = errors.get(0);
                error.title = client.context.getString(R.string.dlg_error_title);
            }

        } catch (IOException
                | JsonSyntaxException e) {
            e.printStackTrace();
        }

        // An unreadable body, bad JSON or an empty error list all lead here. The result is a
        // generic error whose status is the HTTP code as text, for example "500" for a 500.
        if (error == null) {
            error = new JsonApiError();
            error.status = String.valueOf(response.code());
            error.title = client.context.getString(R.string.dlg_error_title);
            error.detail = client.context.getString(R.string.dlg_error_generic_message);
        }
        return error;
    }

    void postToMain(Runnable runnable) {
        // A new Handler on the main looper is made on each call. Runnables posted this way run on
        // the main thread in posting order.
        new Handler(client.context.getMainLooper()).post(runnable);
    }

    void emitEvent(String action, Map<String, Object> params) {
        // Events reach the bus through EventDispatchTask on the main thread, after anything posted
        // earlier.
        postToMain(new EventDispatchTask(this, action, params));
    }
}
