package com.rennofen.model.v2;

import com.rennofen.control.network.ApiClient;
import com.rennofen.util.AppUtils;
import com.squareup.okhttp.Call;

import java.util.Map;

/**
 * Posted by schedule, so it runs on the main looper.
 */
final class ApiRequestRunnable implements Runnable {

    final BookingApi api;
    final RequestParams request;

    ApiRequestRunnable(BookingApi api, RequestParams request) {
        this.api = api; this.request = request;
    }

    @Override
    public final void run() {

        // Retrieve stored credentials.
        Map<String, String> headers = request.credentials;

        // request.credentials holds auth headers saved from the previous response. Only when none
        // exist are stored credentials loaded by request.id.
        if (headers == null) headers = AppUtils
                .loadCredentials(api.client.context, request.id);

        ApiClient.addAuthHeader(request.builder, headers);
        Call call = api.client.enqueue(request.builder, new ApiResponseCallback(this));
        // A later request with the same key replaces this entry.
        api.activeCalls.put(request.getKey(), call);
    }
}
