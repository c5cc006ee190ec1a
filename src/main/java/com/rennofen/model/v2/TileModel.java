package com.rennofen.model.v2;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.api.client.http.GenericUrl;
import com.google.common.collect.Collections2;
import com.rennofen.util.BackendUrlBuilder;
import com.rennofen.jsonapi.JsonApiParser;
import com.rennofen.control.booking.EventParams;
import com.rennofen.control.network.ApiClient;
import com.rennofen.control.network.CancelCallRunnable;
import com.rennofen.model.v2.pojo.Directions;
import com.rennofen.model.v2.pojo.MapArea;
import com.rennofen.model.v2.pojo.MapItem;
import com.rennofen.model.v2.pojo.MapPosition;
import com.rennofen.model.v2.pojo.Provider;
import com.rennofen.model.v2.pojo.Site;
import com.rennofen.model.v2.pojo.Station;
import com.rennofen.model.v2.pojo.Tile;
import com.rennofen.model.v2.pojo.Vehicle;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Caches one provider's map tiles by geohash and requests only hashes not yet cached. At most one
 * tile request is kept pending; a new load cancels the previous one.
 */
public class TileModel extends BaseModel {
    static final String TAG = TileModel.class.getSimpleName();

    final Provider provider;

    /**
     * The pending tile request, or null; TileCallback clears it when the request completes or
     * fails.
     */
    Call call;

    final JsonApiParser parser;

    /**
     * A list of tiles known to the model. Responses add to it on the network thread while the main
     * thread reads it, so every change makes a new copy and readers walk a snapshot.
     */
    List<Tile> tiles = new CopyOnWriteArrayList<>();

    //----------------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------------------

    public TileModel(ApiClient apiClient, Provider provider) {
        super(apiClient);
        this.provider = provider;

        // Registers every resource type a tile response may contain, each mapped to its class.
        this.parser = new JsonApiParser();
        this.parser.registerType("tile", Tile.class);
        this.parser.registerType("vehicle", Vehicle.class);
        this.parser.registerType("station", Station.class);
        this.parser.registerType("site", Site.class);
        this.parser.registerType("map-position", MapPosition.class);
        this.parser.registerType("map-area", MapArea.class);
    }

    //----------------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------------------

    /**
     * See if tile(s) in the visible area are known or absent. If the tile is absent, it must be
     * requested from the backend.
     *
     * @param bounds The visible area of the map.
     */
    public final void loadTiles(LatLngBounds bounds, org.joda.time.DateTime bookingStart, org.joda.time.DateTime bookingEnd) {
        CancelCallRunnable task;

        // The box is handed on as (north, west) and (south, east). Example: southwest 52.3,13.2
        // and northeast 52.6,13.6 give 52.6,13.2 and 52.3,13.6.
        double north = bounds.northeast.latitude;
        double west = bounds.southwest.longitude;

        double south = bounds.southwest.latitude;
        double east = bounds.northeast.longitude;

        // Nothing is loaded or published for a provider the user has not activated.
        if (provider.isUserActivated()) {
            // A still-pending tile request is cancelled on the HTTP client's executor rather than
            // on this thread, and the reference is dropped.
            if (call != null) {
                task = new CancelCallRunnable(service, call);
                service.httpClient.getDispatcher().getExecutorService().execute(task);
                call = null;
            }

            // Remove expired tiles.
            removeExpiredTiles();

            int prec = provider.getGeoHashLength();

            // If any of the tiles in the current area is unkown, request it.
            // Geohashes are unique, so we use a set.
            Set<String> expectedHashes = com.github.davidmoten.geo.GeoHash.coverBoundingBox(north, west, south, east, prec).getHashes();
            // Expired tiles were removed just above, so their hashes count as missing and get
            // requested again.
            Set<String> missingHashes = missingGeoHashes(expectedHashes);

            // When every hash is cached, the tiles are published at once, without a request.
            if (missingHashes.isEmpty()) {
                List<Tile> retainedTiles = findTiles(expectedHashes);
                publishTiles(retainedTiles);
            }
            else {
                BackendUrlBuilder urls = service.urlBuilder;
                // Only the missing hashes are fetched, but the callback receives all expected
                // hashes so the published list covers the whole visible area.
                String url = urls.buildTilesUrl(provider.getId(), missingHashes).build();

                Request.Builder builder = new Request.Builder();
                builder.url(url);

                TileCallback reply = new TileCallback(this, expectedHashes);
                // Kept so that a later loadTiles can cancel it.
                call = service.enqueue(builder.build(), reply);
                reply.call = call;
            }
        }
    }

    //----------------------------------------------------------------------------------------------

    /**
     * This basically creates a list of only the tiles indicated by the geoHashes. So if we request
     * a set, only the tiles for those hashes are returned.
     *
     * @param geoHashes
     *
     * @return A list of tiles that contain the geo hashes.
     */
    List<Tile> findTiles(Set<String> geoHashes) {
        // Results follow the order of geoHashes. A hash with several cached tiles yields each of
        // them; an unknown hash yields nothing.
        ArrayList<Tile> results = new ArrayList<>();
        for (String fromRequest : geoHashes) {
            for (Tile localTile : tiles) {
                if (fromRequest.equals(localTile.getGeoHash())) {
                    results.add(localTile);
                }
            }
        }
        return results;
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Objects with areas do not belong on the map, so we remove them.
     * @param list
     */
    synchronized void removeAreas(List<Tile> list) {
        // Replaces each tile's item list with a filtered copy that drops null items and items
        // whose location is a MapArea.
        for (Tile tile : list) {
            List<MapItem> items = tile.getMapItemList();
            List<MapItem> pointObjects = new ArrayList<>(Collections2.filter(items, new NonAreaPredicate()));
            tile.setMapItemList(pointObjects);
        }
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Assigns the provider to the tiles and announces them on the main thread.
     */
    void publishTiles(List<Tile> retainedTiles) {
        // The provider is set before the task is queued, so listeners on the main thread always
        // see it.
        assignProvider(retainedTiles);

        BaseModel.postToMain(new TilesUpdatedTask(this, retainedTiles));
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Sets this model's provider on the tiles, their map items and the vehicles of stations.
     *
     * @param tiles
     */
    private void assignProvider(List<Tile> tiles) {
        for (Tile t: tiles) {
            t.setLocalProvider(provider);
            List<MapItem> items = t.getMapItemList();
            for (MapItem m: items) {
                m.setLocalProvider(provider);
                // Station vehicles are reached only through their station, so they receive the
                // provider here too.
                if (m instanceof Station) {
                    Station s = (Station) m;
                    for (Vehicle v: s.getVehicleList()) {
                        v.setLocalProvider(provider);
                    }
                }
            }
        }
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Identify any missing tiles.
     *
     * @param geoHashes
     */
    private synchronized Set<String> missingGeoHashes(Set<String> geoHashes) {
        // known geohashes
        HashSet<String> knownHashes = new HashSet<>();
        // The nested scan costs hashes times tiles comparisons; for example, 9 hashes over 40
        // cached tiles make 360.
        for (String fromRequest : geoHashes) {
            for (Tile localTile : tiles) {
                if (fromRequest.equals(localTile.getGeoHash())) {
                    knownHashes.add(fromRequest);
                }
            }
        }

        // Missing hashes.
        HashSet<String> unknownGeoHashes = new HashSet<>(geoHashes);
        // Return A.difference(B):
        unknownGeoHashes.removeAll(knownHashes);

        // An empty input gives an empty set, and loadTiles then publishes without a request.
        return unknownGeoHashes;
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Remove expired tiles.
     */
    private synchronized void removeExpiredTiles() {
        // Expired tiles are collected first and removed after the loop, in one change of the list.
        List<Tile> expiredTiles = new ArrayList<>();
        for (Tile tile : tiles) {
            org.joda.time.DateTime expirationDate = tile.getExpirationDate();
            org.joda.time.base.BaseDateTime now = new org.joda.time.DateTime();
            // Tiles without an expiration date are never removed here.
            if (expirationDate != null) {
                long expirationMillis = org.joda.time.DateTimeUtils.getInstantMillis(expirationDate);
                long nowMillis = now.getMillis();
                // Equal values do not expire the tile; only a strictly greater now does.
                if (nowMillis > expirationMillis) {
                    expiredTiles.add(tile);
                    StringBuilder append2 = new StringBuilder().append("expired tile: ").append(tile);
                }
            }
        }
        this.tiles.removeAll(expiredTiles);
    }

    //----------------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------------------

    static private final String TRAVEL_MODE = "walking"; // foot

    /**
     * Loads walking directions from the current location to the picked item, unless the item
     * already has them.
     *
     * @param pick
     * @param currentLocation
     */
    public final void loadDirections(MapItem pick, LatLng currentLocation) {
        // A null pick does nothing.
        if (pick != null) {
            Directions directions = pick.getDirections();
            // Directions already on the item are announced at once, on the caller's thread,
            // without a request.
            if (directions != null) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                EventParams.setMapLocation(map, pick);
                this.listener.post("directions_loaded", map);
            } else {
                GenericUrl url = service.urlBuilder.buildDirectionsUrl();
                // Coordinates are sent as "lat,lng" in Java's default double format, e.g.
                // 52.52,13.405. currentLocation must not be null on this path.
                url.set("origin", currentLocation.latitude + "," + currentLocation.longitude);

                double lat = pick.getPosition().latitude;
                double lng = pick.getPosition().longitude;
                url.set("destination", lat + "," + lng);
                url.set("mode", TRAVEL_MODE);
                url.set("sensor", "true");
                url.set("units", "metric");

                Request.Builder builder = new Request.Builder();
                builder.url(url.toString());

                // DirectionsCallback stores the result on pick, so the next call for the same item
                // takes the branch above.
                service.enqueue(builder.build(), new DirectionsCallback(this, pick));
            }
        }
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Return all map items of the known tiles.
     */
    public final Collection<? extends MapItem> getMapItems() {
        // Builds a new list over every cached tile, not only the visible ones; items found in
        // several tiles appear more than once.
        ArrayList<MapItem> items = new ArrayList<>();
        for (Tile t: tiles) {
            items.addAll(t.getMapItemList());
        }
        return items;
    }

}
