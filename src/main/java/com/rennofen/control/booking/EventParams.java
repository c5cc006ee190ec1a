package com.rennofen.control.booking;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.rennofen.jsonapi.JsonApiError;
import com.rennofen.tracking.BookingPage;
import com.rennofen.model.v2.RequestParams;
import com.rennofen.model.v2.pojo.BooleanRating;
import com.rennofen.model.v2.pojo.Booking;
import com.rennofen.model.v2.pojo.Configuration;
import com.rennofen.model.v2.pojo.Content;
import com.rennofen.model.v2.pojo.MapItem;
import com.rennofen.model.v2.pojo.NewsItem;
import com.rennofen.model.v2.pojo.Provider;
import com.rennofen.model.v2.pojo.Tile;
import com.rennofen.model.v2.pojo.Vehicle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Typed accessors over an untyped event map, with each value kept under one fixed key. A getter
 * returns null when its key is absent and throws ClassCastException if another type was stored
 * under that key.
 */
public class EventParams {
   private static final String TAG = EventParams.class.getSimpleName();

   /**
    * The key strings must stay distinct, because two constants with the same value would overwrite
    * each other's entries.
    */
   private static final String PARAM_BOOKING              = "booking";
   private static final String PARAM_BOOKING_SESSION      = "booking_session";
   private static final String PARAM_VEHICLE              = "vehicle";
   private static final String PARAM_PROVIDER             = "provider";
   private static final String PARAM_PROVIDER_LIST        = "provider_list";
   private static final String PARAM_PROVIDER_ID          = "provider_id";
   private static final String PARAM_MAP_POSITION         = "position";
   private static final String PARAM_MAP_ZOOM_LEVEL       = "zoom_level";
   private static final String PARAM_MAP_LOCATION         = "map_location";
   private static final String PARAM_MAP_ITEM_LIST        = "map_item_list";
   private static final String PARAM_LATLNG_BOUNDS        = "latlong_bounds";
   private static final String PARAM_CONFIGURATION        = "configuration";
   private static final String PARAM_CONFIGURATION_RECENT = "configuration_recent";
   private static final String PARAM_POSTPONED_PIWIK_EVENT = "postponed_piwik_event";
   private static final String PARAM_TILE_LIST            = "tile_list";
   private static final String PARAM_LOCATION_CONFIGURATION = "location_configuration";
   private static final String PARAM_ERROR                = "error";
   private static final String PARAM_NEWS 		  = "news";
   private static final String PARAM_RATINGS 		= "ratings";
   private static final String PARAM_UNSEEN_BOOKINGS      = "unseen_bookings";

   /**
    * Create a new event parameter object.
    * @return Map object represent event parameters.
    */
   public static Map<String, Object> newParams() {
      return new HashMap<>();
   }

   public static void setPostponedEvent(Map<String, Object> params, BookingPage postponedPiwikEvent) {
      params.put(PARAM_POSTPONED_PIWIK_EVENT, postponedPiwikEvent);
   }

   public static BookingPage getPostponedEvent(Map<String, Object> params) {
      return (BookingPage) params.get(PARAM_POSTPONED_PIWIK_EVENT);
   }

   /**
    * Set the map bounds.
    * @param params - event parameters.
    * @param latLngBounds The map bounds.
    */
   public static void setLatLngBounds(Map<String, Object> params, LatLngBounds latLngBounds) {
      params.put(PARAM_LATLNG_BOUNDS, latLngBounds);
   }

   /**
    * Get the map bounds.
    * @param params - event parameters
    * @return The map bounds.
    */
   public static LatLngBounds getLatLngBounds(Map<String, Object> params) {
      return (LatLngBounds) params.get(PARAM_LATLNG_BOUNDS);
   }

   /**
    * Set the zoom level of current map.
    * @param params - event parameters
    * @param zoomLevel Zoom level.
    */
   public static void setZoomLevel(Map<String, Object> params, float zoomLevel) {
      params.put(PARAM_MAP_ZOOM_LEVEL, zoomLevel);
   }

   /**
    * Get zoom level of current map.
    * @param params - event parameters
    * @return zoom level.
    */
   public static float getZoomLevel(Map<String, Object> params) {
      return (Float) params.get(PARAM_MAP_ZOOM_LEVEL);
   }

   /**
    * Set vehicle object.
    * @param params - event parameters
    * @param vehicle Vehicle object.
    */
   public static void setVehicle(Map<String, Object> params, Vehicle vehicle) {
      params.put(PARAM_VEHICLE, vehicle);
   }

   /**
    * Get vehicle object.
    * @param params - event parameters
    * @return Vehicle object.
    */
   public static Vehicle getVehicle(Map<String, Object> params) {
      return (Vehicle) params.get(PARAM_VEHICLE);
   }

   /**
    * Set map position.
    * @param params - event parameters
    * @param position LatLng object.
    */
   public static void setPosition(Map<String, Object> params, LatLng position) {
      params.put(PARAM_MAP_POSITION, position);
   }

   /**
    * Get map position.
    * @param params - event parameters
    * @return LatLng object.
    */
   public static LatLng getPosition(Map<String, Object> params) {
      return (LatLng) params.get(PARAM_MAP_POSITION);
   }

   /**
    * Set map item object.
    * @param params - event parameters
    * @param mapLocation Map item object.
    */
   public static void setMapLocation(Map<String, Object> params, MapItem mapLocation) {
      params.put(PARAM_MAP_LOCATION, mapLocation);
   }

   /**
    * Get map item object.
    * @param params - event parameters
    * @return Map item object.
    */
   public static MapItem getMapLocation(Map<String, Object> params) {
      return (MapItem) params.get(PARAM_MAP_LOCATION);
   }

   /**
    * Get provider id.
    * @param params - event parameters
    * @return Provider id.
    */
   public static String getProviderId(Map<String, Object> params) {
      return (String) params.get(PARAM_PROVIDER_ID);
   }

   /**
    * Set news object.
    * @param news News item object.
    */
   public static Map<String, Object> setNews(Map<String, Object> params, NewsItem news) {
      params.put(PARAM_NEWS, news);
      return params;

   }

   /**
    * Get news object.
    * @param params - event parameters
    * @return News item object.
    */
   public static NewsItem getNews(Map<String, Object> params) {
      return (NewsItem) params.get(PARAM_NEWS);

   }

   /**
    * Set provider object.
    * @param params - event parameters
    * @param provider Provider object.
    */
   public static void setProvider(Map<String, Object> params, Provider provider) {
      params.put(PARAM_PROVIDER, provider);
   }

   /**
    * Get provider object.
    * @param params - event parameters
    * @return Provider object.
    */
   public static Provider getProvider(Map<String, Object> params) {
      return (Provider) params.get(PARAM_PROVIDER);
   }

   /**
    * Get the provider id from params, falling back to the provider, vehicle or booking object.
    * @param params - event parameters
    * @return Provider id.
    */
   public static String resolveProviderId(Map<String, Object> params) {
      String providerId = getProviderId(params);

      if (providerId == null) {
         Provider provider = getProvider(params);

         if (provider != null) {
            providerId = provider.getId();
         }
         else {
            Vehicle vehicle = getVehicle(params);

            if (vehicle != null) {
               providerId = vehicle.getProviderId();
            }
            else {
               Booking booking = getBooking(params);

               if (booking != null) {
                  providerId = booking.getProviderId();
               }
            }
         }
      }

      return providerId;
   }

   /**
    * Set booking object.
    * @param params - event parameters
    * @param booking Booking object.
    */
   public static void setBooking(Map<String, Object> params, Booking booking) {
      params.put(PARAM_BOOKING, booking);
   }

   /**
    * Get booking object.
    * @param params - event parameters
    * @return Booking object.
    */
   public static Booking getBooking(Map<String, Object> params) {
      return (Booking) params.get(PARAM_BOOKING);
   }

   /**
    * Set booking request params.
    * @param params - event parameters
    * @param bookingRequestParams Booking request params.
    */
   public static void setBookingSession(Map<String, Object> params, RequestParams bookingRequestParams) {
      params.put(PARAM_BOOKING_SESSION, bookingRequestParams);
   }

   /**
    * Get booking request params.
    * @param params - event parameters
    */
   public static RequestParams getBookingSession(Map<String, Object> params) {
      return (RequestParams) params.get(PARAM_BOOKING_SESSION);
   }

   /**
    * Set error object.
    * @param params - event parameters
    * @param error Error object.
    */
   public static void setError(Map<String, Object> params, JsonApiError error) {
      params.put(PARAM_ERROR, error);
   }

   /**
    * Set configuration object.
    * @param params - event parameters
    * @param configuration Configuration object.
    */
   public static void setConfiguration(Map<String, Object> params, Configuration configuration) {
      params.put(PARAM_CONFIGURATION, configuration);
   }

   /**
    * Get configuration object.
    * @param params - event parameters
    * @return Configuration object.
    */
   public static Configuration getConfiguration(Map<String, Object> params) {
      return (Configuration) params.get(PARAM_CONFIGURATION);
   }

   /**
    * Set recent configuration object.
    * @param params - event parameters
    * @param configuration Configuration object.
    */
   public static void setConfigurationRecent(Map<String, Object> params, Configuration configuration) {
      params.put(PARAM_CONFIGURATION_RECENT, configuration);
   }

   /**
    * Get recent configuration object.
    * @param params - event parameters
    * @return Configuration object.
    */
   public static Configuration getConfigurationRecent(Map<String, Object> params) {
      return (Configuration) params.get(PARAM_CONFIGURATION_RECENT);
   }

   /**
    * Set location configuration object.
    * @param params - event parameters
    * @param location Content object.
    */
   public static void setLocationConfiguration(Map<String, Object> params, Content location) {
      params.put(PARAM_LOCATION_CONFIGURATION, location);
   }

   /**
    * Get location configuration object.
    * @param params - event parameters
    * @return Content object.
    */
   public static Content getLocationConfiguration(Map<String, Object> params) {
      return (Content) params.get(PARAM_LOCATION_CONFIGURATION);
   }

   /**
    * Set tile list.
    * @param params - event parameters
    * @param tileList Tile list.
    */
   public static void setTileList(Map<String, Object> params, List<Tile> tileList) {
      params.put(PARAM_TILE_LIST, tileList);
   }

   /**
    * Get tile list.
    * @param params - event parameters
    * @return Tile list.
    */
   public static List<Tile> getTileList(Map<String, Object> params) {
      // Generic casts are unchecked, so wrong element types only fail later, when elements are
      // read as Tile.
      return (List<Tile>) params.get(PARAM_TILE_LIST);
   }

   public static List<Provider> getProviderList(Map<String, Object> params) {
      // The cast is unchecked; wrong element types surface only when elements are read.
      return (List<Provider>)params.get(PARAM_PROVIDER_LIST);
   }

   public static void setProviderList(Map<String, Object> params, List<Provider> providerList) {
      params.put(PARAM_PROVIDER_LIST, providerList);
   }

   public static List<MapItem> getMapItemList(Map<String, Object> params) {
      // The cast is unchecked; wrong element types surface only when elements are read.
      return (List<MapItem>)params.get(PARAM_MAP_ITEM_LIST);
   }

   public static void setMapItemList(Map<String, Object> params, List<MapItem> mapItemList) {
      params.put(PARAM_MAP_ITEM_LIST, mapItemList);
   }

   public static List<BooleanRating> getRatings(Map<String, Object> params) {
	   return (List<BooleanRating>) params.get(PARAM_RATINGS);
   }

   public static void setRatings(Map<String, Object> params, List<BooleanRating> ratingList) {
      params.put(PARAM_RATINGS, ratingList);
   }
   public static Set<Booking> getUnseenBookings(Map<String, Object> params) {
      // The set is stored and returned as the same instance, so changes are visible to every
      // holder of params.
      return (Set<Booking>) params.get(PARAM_UNSEEN_BOOKINGS);
   }

   public static void setUnseenBookings(Map<String, Object> params, Set<Booking> unseenBookingsSet) {
      params.put(PARAM_UNSEEN_BOOKINGS, unseenBookingsSet);
   }
}
