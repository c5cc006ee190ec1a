/*
 * A web view fragment that catches a URL instead of loading it. It copies the URL's query
 * parameters into the booking request and hands control back to the activity.
 */
package com.rennofen;

import android.net.Uri;

import com.rennofen.control.booking.EventParams;
import com.rennofen.booking.ui.BookingWebViewFragment;
import com.rennofen.model.v2.RequestParams;

import java.util.HashMap;
import java.util.Map;

public final class UrlInterceptor extends BookingWebViewFragment {
    private MainActivity activity;
    private RequestParams request;

    UrlInterceptor(MainActivity activity, RequestParams request) {
        this.activity = activity;
        this.request = request;
    }

    /**
     * Replaces request.queryParams with this URL's query parameters, closes the web view, reports
     * "url_intercepted" and returns true.
     */
    @Override
    public final boolean shouldInterceptUrl(String url) {
        Uri uri = Uri.parse(url);
        HashMap<String, String> queryparams = new HashMap<>();
        // Each name maps to its first value via getQueryParameter: "?a=1&a=2&b=3" gives {a=1,
        // b=3}, and a URL with no query gives an empty map.
        for (String qparam : uri.getQueryParameterNames()) {
            queryparams.put(qparam, uri.getQueryParameter(qparam));
        }
        // The request is updated before setBookingSession receives it, so the posted event is
        // built from the intercepted parameters.
        request.queryParams = queryparams;
        activity.removeFragment(this);
        Map<String, Object> params = EventParams.newParams();
        EventParams.setBookingSession(params, request);
        activity.applicationRegion.post("url_intercepted", params);
        return true;
    }

}
