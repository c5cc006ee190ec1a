/*
 * Central model object holding the app context, the API client, the configuration cache, the
 * content model and an optional location requester. It gathers bookings of one status from every
 * configured provider's booking cache. It also resolves backend URLs for promotion pages and
 * relative links, loads stored credentials per provider and forwards one-shot location requests.
 */
package com.rennofen.model;

import android.content.Context;

import com.google.api.client.http.GenericUrl;
import com.rennofen.R;
import com.rennofen.control.network.ApiClient;
import com.rennofen.model.v2.ConfigurationModel;
import com.rennofen.model.v2.ContentModel;
import com.rennofen.model.v2.pojo.Booking;
import com.rennofen.model.v2.pojo.Configuration;
import com.rennofen.model.v2.pojo.Provider;
import com.rennofen.util.AppUtils;

import fsm.engine.core.EventBus;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;


public class MobilityModel {

    @SuppressWarnings({"FieldCanBeLocal", "UnusedDeclaration"})
    private static final String TAG = MobilityModel.class.getSimpleName();
    public EventBus eventBus;

    public static void prepare() {
    }

    public final Context context;
    public final ApiClient client;

    public LocationRequester locationRequester;
    public ContentModel contentModel;
    public ConfigurationModel configCache;

    public MobilityModel(Context context, ApiClient client) {
        this.context = context;
        this.client = client;
        this.configCache = new ConfigurationModel(client, context);
        this.contentModel = new ContentModel(client);
    }

    public final List<Booking> getBookingsByStatus(Booking.Status status) {

        List<Booking> bookings = new ArrayList<>();
        // If no configuration has been loaded yet, the result is an empty list, not null.
        Configuration config = configCache.configuration;

        if (config != null) {
            for (Provider provider : config.getProviderList()) {
                // filterByStatus leaves out DELETING bookings and bookings with no visibility, so
                // those never appear here.
                Set<Booking> filtered = provider.getBookingCache().filterByStatus(status);
                bookings.addAll(filtered);
            }
        }

        return bookings;
    }

    // Resolves the promotion page path against the versioned backend base URL.
    public final String buildPromotionUrl(Provider provider) {
        String path = provider.getPromotionPageUrl();
        String[] extraParts = new String[0];

        GenericUrl baseUrl = new GenericUrl();
        baseUrl.setScheme(context.getString(R.string.backend_url_scheme));
        baseUrl.setHost(context.getString(R.string.backend_url_host));

        List<String> pathParts = new ArrayList<>();
        pathParts.add("");
        pathParts.add(context.getString(R.string.backend_url_version_1));
        pathParts.addAll(Arrays.asList(extraParts));
        baseUrl.setPathParts(pathParts);

        String url;

        try {
            // The trailing slash makes the version segment a directory for URL resolution. For
            // example, base ".../V/" with path "promo/x" gives ".../V/promo/x", while without the
            // slash "promo/x" would replace "V". A path that begins with "/" replaces the whole
            // path either way.
            URL base = new URL(baseUrl.build() + "/");
            url = new URL(base, path).toString();

        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A malformed URL makes the method return null, so callers must handle a missing
            // promotion URL.
            url = null;
        }

        return url;
    }

    /**
     * Resolves against the backend base URL. If that base is malformed, it falls back to the
     * versioned URL (version 1) with the relative path as a part.
     */
    public final String resolveUrl(String relativeUrl) {

        String url = null;

        try {
            // The trailing slash keeps the base's last path segment when relativeUrl is resolved
            // against it.
            URL base = new URL(client.urlBuilder.buildUrl().build() + "/");
            url = new URL(base, relativeUrl).toString();

        } catch (MalformedURLException e) {
            e.printStackTrace();
            url = client.urlBuilder.buildVersionedUrl(1, relativeUrl).build();
        }

        return url;
    }

    public final Map<String, String> loadCredentials(String providerId) {
        return AppUtils.loadCredentials(context, providerId);
    }

    public final void requestLocation() {
        // Does nothing until locationRequester is assigned, because the constructor leaves it
        // null.
        if (locationRequester != null) locationRequester.requestSingleLocation();
    }
}
