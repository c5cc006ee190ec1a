package com.rennofen.model.v2;

import com.google.gson.JsonSyntaxException;
import com.rennofen.R;
import com.rennofen.control.booking.EventParams;
import com.rennofen.control.network.ApiClient;
import com.rennofen.model.v2.pojo.Booking;
import com.rennofen.jsonapi.Document;
import com.rennofen.jsonapi.JsonApiError;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Handles the outcome of one booking call. It removes the call from activeCalls and emits at most
 * one event.
 */
final class ApiResponseCallback implements Callback {

    private ApiRequestRunnable runnable;

    ApiResponseCallback(ApiRequestRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onFailure(Request request, IOException e) {

        // Removing on failure too keeps keys from lingering after a dropped connection.
        runnable.api.activeCalls.remove(runnable.request.getKey());

        Map<String, Object> params = EventParams.newParams();
        EventParams.setBookingSession(params, runnable.request);

        runnable.api.emitEvent("request_failed", params);
    }

    @Override
    public final void onResponse(Response response) throws IOException {

        RequestParams request = runnable.request;
        BookingApi api = runnable.api;

        // Headers from every response are saved in request.credentials, so a retry reuses them
        // instead of stored credentials. The value is null when the response has none.
        Map<String, String> headers = ApiClient.parseAuthHeaders(response);
        request.credentials = headers;
        api.activeCalls.remove(request.getKey());

        switch (response.code()) {

            case 200: // Success:
            case 201:
            case 204: {

                // Credentials are saved only when the response carried auth headers. It is
                // queued before the result event, on the same looper.
                if (headers != null) api.postToMain(new SaveCredentialsTask(api, request, headers));

                switch (request.requestType) {

                    // The booking and its vehicle are both stamped with the provider before
                    // caching. put keeps the cached visibility.
                    case RequestType.CREATE_BOOKING: { // Single booking returned.
                        try {
                            Booking booking = api.parseBooking(response.body().string());
                            booking.setLocalProvider(api.cache.provider);
                            booking.getVehicle().setLocalProvider(api.cache.provider);
                            request.booking = booking;

                            api.cache.put(booking);

                            Map<String, Object> params = EventParams.newParams();
                            EventParams.setBookingSession(params, request);

                            api.emitEvent("request_success", params);
                        } catch (IOException | JsonSyntaxException e) {
                            e.printStackTrace();
                            api.emitEvent("request_failed", EventParams.newParams());
                        }
                    }
                    break;

                    // The response body is closed unread. Marking the cached copy as deleting hides
                    // it from filterByStatus; a booking that is not cached is left alone.
                    case RequestType.DELETE: { // Delete booking.

                        Booking booking = request.booking;
                        booking = api.cache.findById(booking.getId());

                        if (booking != null) booking.setDeleting();

                        Map<String, Object> params = EventParams.newParams();
                        EventParams.setBookingSession(params, request);

                        api.emitEvent("request_success", params);
                        response.body().close();
                    }
                    break;

                    case RequestType.UNLOCK:
                    case RequestType.RATING: { // Single booking returned.
                        try {
                            Booking booking = api.parseBooking(response.body().string());
                            booking.setLocalProvider(api.cache.provider);
                            booking.getVehicle().setLocalProvider(api.cache.provider);
                            request.booking = booking;

                            api.cache.put(booking);

                            Map<String, Object> params = EventParams.newParams();
                            EventParams.setBookingSession(params, request);

                            api.emitEvent("request_success", params);
                        } catch (IOException | JsonSyntaxException e) {
                            e.printStackTrace();
                            api.emitEvent("request_failed", EventParams.newParams());
                        }
                    }
                    break;

                    // List refresh: READY and RESERVED entries, and any listed again, are replaced.
                    // The event also carries every READY booking still marked UNSEEN.
                    case RequestType.GET: { // Retrieve list of bookings.
                        try {
                            List<Booking> bookings = api.parseBookings(response.body().string());

                            for (Booking entry : bookings) {
                                entry.setLocalProvider(api.cache.provider);
                                entry.getVehicle().setLocalProvider(api.cache.provider);
                            }

                            request.bookings = bookings;

                            BookingCache cache = api.cache;

                            // Must run before removeAll, because findById searches the old
                            // entries.
                            for (Booking booking : bookings) {
                                Booking cached = cache.findById(booking.getId());
                                if (cached != null) BookingCache.copyVisibility(cached, booking);
                            }

                            Set<Booking> ready = cache.filterByStatus(Booking.Status.READY);
                            Set<Booking> reserved = cache.filterByStatus(Booking.Status.RESERVED);

                            // DELETING entries are not in these sets and so survive this
                            // replacement, unless the new list holds them again.
                            cache.bookings.removeAll(ready);
                            cache.bookings.removeAll(reserved);
                            // put replaces the entries left under the same id, DELETING ones too.
                            for (Booking booking : bookings) {
                                cache.put(booking);
                            }

                            Set<Booking> unseen = new HashSet<>();

                            // The scan covers the whole cache after merging, not just this
                            // response.
                            for (Booking booking : cache.bookings) {
                                if (booking.getVisibility() != null
                                        && booking.getVisibility().equals(Booking.Visibility.UNSEEN)
                                        && booking.getStatus() != null
                                        && booking.getStatus().equals(Booking.Status.READY))
                                    unseen.add(booking);
                            }

                            Map<String, Object> params = EventParams.newParams();
                            EventParams.setBookingSession(params, request);
                            EventParams.setUnseenBookings(params, unseen);

                            api.emitEvent("request_success", params);
                        } catch (IOException | JsonSyntaxException e) {
                            e.printStackTrace();
                            api.emitEvent("request_failed", EventParams.newParams());
                        }
                    }
                    break;

                    case RequestType.GET_COMPLETED_BOOKINGS: // Replaces completed bookings.
                        api.handleListResponse(response, request);
                        break;

                    // Other request types emit no event.
                    default:
                        break;
                }
            }
            break;

            // The location header is stored as request.url for a follow-up request.
            case 202: { // Request accepted.

                if (headers != null) api.postToMain(new SaveCredentialsTask(api, request, headers));

                String loc = response.header("location");
                request.url = loc;

                Map<String, Object> params = EventParams.newParams();
                EventParams.setBookingSession(params, request);

                api.emitEvent("request_accepted", params);
                response.body().close();
            }
            break;

            // The location header goes to request.appUrl and meta "store_url" to request.storeUrl.
            case 300: { // Third-party app.

                try {
                    Document document = api.parser.parseDocument(response.body().string());

                    String storeUrl = (String) document.meta.get("store_url");
                    String appUrl = response.header("location");

                    request.appUrl = appUrl;
                    request.storeUrl = storeUrl;

                    Map<String, Object> params = EventParams.newParams();
                    EventParams.setBookingSession(params, request);

                    api.emitEvent("third_party_app", params);
                } catch (IOException | JsonSyntaxException e) {
                    e.printStackTrace();
                    api.emitEvent("request_failed", EventParams.newParams());
                }
            }
            break;

            // The location header goes to request.url and x-intercept-url to request.interceptUrl.
            // Either is null when its header is absent.
            case 303: { // See other.

                String url = response.header("location");
                String interceptUrl = response.header("x-intercept-url");

                request.url = url;
                request.interceptUrl = interceptUrl;

                Map<String, Object> params = EventParams.newParams();
                EventParams.setBookingSession(params, request);

                api.emitEvent("see_other", params);
                response.body().close();
            }
            break;

            // The body is closed unparsed, and no headers are dispatched.
            case 401: { // Unauthorized.

                Map<String, Object> params = EventParams.newParams();
                EventParams.setBookingSession(params, request);

                api.emitEvent("unauthorized", params);
                response.body().close();
            }
            break;

            // Only a 409 keeps the server's detail text. Every other code shows the generic
            // message. The error is passed on in request.error.
            default: { // Error

                JsonApiError error = api.parseError(response);

                if (response.code() != 409) {
                    error.detail = api.client.context.getString(R.string.dlg_error_generic_message);
                }
                request.error = error;

                Map<String, Object> params = EventParams.newParams();
                EventParams.setBookingSession(params, request);

                api.emitEvent("request_failed", params);
            }
            break;
        }
    }
}
