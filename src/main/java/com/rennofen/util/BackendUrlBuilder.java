/*
 * Builds backend request URLs from the scheme, host and path strings held in Android resources,
 * adding query parameters for configuration, map tiles, bookings and news content. Most methods go
 * through buildVersionedUrl, which prepends an API version segment and passes the path list to
 * buildUrl. Booking and news methods return the built string; the others return a GenericUrl that
 * callers can extend further.
 */
package com.rennofen.util;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.api.client.http.GenericUrl;
import com.rennofen.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class BackendUrlBuilder {
  /**
   * TAG for logging
   */
  private static final String logTag = BackendUrlBuilder.class.getSimpleName();
  private Context context;

  public BackendUrlBuilder(Context context) {
    this.context = context;
  }

  public final GenericUrl buildVersionedUrl(int version, String... paths) {
    List<String> ourPaths = new ArrayList<>();

    // leading empty path segment
    ourPaths.add("");

    switch (version) {
      case 1:
        ourPaths.add(context.getString(R.string.backend_url_version_1));
        break;

      case 2:
        ourPaths.add(context.getString(R.string.backend_url_version_2));
        break;

      default:
        ourPaths.add(context.getString(R.string.backend_url_version_2));
        break;
    }

    ourPaths.addAll(Arrays.asList(paths));
    return buildUrl(ourPaths.toArray(new String[ourPaths.size()]));
  }

  public final GenericUrl buildUrl(String... paths) {
    GenericUrl genericUrl = new GenericUrl();
    genericUrl.setScheme(context.getString(R.string.backend_url_scheme));
    genericUrl.setHost(context.getString(R.string.backend_url_host));
    genericUrl.setPathParts(Arrays.asList(paths));

    return genericUrl;
  }

  public final GenericUrl buildConfigurationUrl(String promo) {
    // Always asks for providers to be included; promo is added only when it is non-null and
    // non-empty.
    GenericUrl url = buildVersionedUrl(2, context.getString(R.string.configuration));
    url.set("include", "providers");

    // if there is a promo code set
    if (promo != null && !promo.isEmpty()) {
      url.set("promo", promo);
    }

    return url;
  }

  /**
   * Unlike the other methods, the whole URI comes from one resource rather than from the backend
   * scheme and host.
   */
  public final GenericUrl buildDirectionsUrl() {
    return new GenericUrl(context.getString(R.string.google_directions_uri));
  }
  
  public final GenericUrl buildTilesUrl(String time, Set<String> geoHashes) {
    GenericUrl url =
        buildVersionedUrl(2, context.getString(R.string.tiles), time);
    // Builds a comma list such as "a,b" from {"a","b"} in the set's iteration order; an empty set
    // leaves "", and the substring call below then throws StringIndexOutOfBoundsException.
    String allGeoHashes = new String();
    for(String key : geoHashes) {
      allGeoHashes += key + ",";
    }
    // remove last comma
    allGeoHashes = allGeoHashes.substring(0, allGeoHashes.length() - 1);

    url.set("include", "map-items.vehicles.station,map-items.station");

    url.set("filter[geohash]", allGeoHashes);

    return url;
  }

  /**
   * return booking
   */
  public final String buildBookingUrl(String externalBookingId) {
    GenericUrl booking = buildVersionedUrl(2, context.getString(R.string.booking), externalBookingId);
    booking.set("include", "vehicle.drop-off");

    return booking.build();
  }

  /**
   * Works on any absolute URL string and sets include, replacing any include value already
   * present.
   */
  public static String buildDropOffUrl(String url) {
    GenericUrl genericUrl = new GenericUrl(url);
    genericUrl.set("include", "vehicle.drop-off");

    return genericUrl.build();
  }

  public static String buildDropOffLinkUrl(String url) {
    GenericUrl genericUrl = new GenericUrl(url);
    genericUrl.set("include", "vehicle.drop-off");

    return genericUrl.build();
  }

  /**
   * return 1 booking if reserved
   */
  public final String buildReservedBookingUrl(String internalBookingId) {
    GenericUrl booking =
        buildVersionedUrl(2, context.getString(R.string.booking), internalBookingId);
    // The status filter is a comma list, so a booking that is either reserved or ready matches.
    booking.set("filter[status]", "reserved,ready");
    booking.set("include", "vehicle.drop-off");

    return booking.build();
  }

  /**
   * return 1 booking if completed
   */
  public final String buildCompletedBookingUrl(String internalBookingId) {
    GenericUrl booking =
        buildVersionedUrl(2, context.getString(R.string.booking), internalBookingId);
    booking.set("filter[status]", "completed");
    booking.set("include", "vehicle.drop-off");

    return booking.build();
  }

  public final String buildNewsUrl(LatLng location, String promoCode) {
    GenericUrl content = buildVersionedUrl(2, context.getString(R.string.content));
    // location must be non-null; its coordinates are sent as separate decimal query values.
    content.set("latitude", location.latitude);
    content.set("longitude", location.longitude);
    content.set("include", "news");

    // Only null is skipped here. An empty promo code still gets passed on, unlike the promo check
    // above.
    if (promoCode != null) {
      content.set("filter[promocode]", promoCode);
    }

    return content.build();
  }
}
