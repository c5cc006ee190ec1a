package com.rennofen.model.v2;

import com.rennofen.jsonapi.Document;
import com.rennofen.jsonapi.Resource;
import com.rennofen.model.v2.pojo.Tile;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stamps the expiry on the fetched tiles, caches them and publishes the cached tiles for the area
 * that loadTiles requested.
 */
final class TileCallback implements Callback {
    private TileModel model;
    private Set geoHashes;
    /**
     * The call this callback answers, set once it is enqueued.
     */
    Call call;

    TileCallback(TileModel model, Set geoHashes) {
        this.model = model;
        // Holds every expected hash of the visible area, not only the missing ones that were
        // fetched.
        this.geoHashes = geoHashes;
    }

    @Override
    public final void onFailure(Request request, IOException e) {
        // Clearing call means the next loadTiles has nothing to cancel. A call that a later
        // loadTiles cancelled leaves the newer pending call in place.
        if (this.model.call == this.call) {
            this.model.call = null;
        }
    }

    @Override
    public final void onResponse(Response response) throws IOException {
        // Cleared before the status check, so even an unsuccessful response frees the slot, unless
        // a newer call has taken it.
        if (this.model.call == this.call) {
            this.model.call = null;
        }
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("Unexpected code " + response);
        }
        String responseBody = response.body().string();
        Document document = this.model.parser.parseDocument(responseBody);
        List<Tile> tileList;

        // Missing or empty data publishes nothing, so listeners keep their previous tiles.
        if (document.data == null || document.data.isEmpty()) {
            tileList = null;
        } else {
            // One expires-at value from the document meta applies to every tile in the response.
            String expiresAt = (String) document.meta.get("expires-at");
            tileList = new ArrayList<>();

            for (Resource resource : document.data) {
                Tile tile = (Tile) resource;
                tile.setExpiresAt(expiresAt);
                tileList.add(tile);
            }
        }

        if (tileList != null) {

            // Area items are stripped before caching, so cached tiles only ever hold non-area
            // items.
            this.model.removeAreas(tileList);
            // Append.
            this.model.tiles.addAll(tileList);
            // Only the known tiles of the requested area are published.
            tileList = this.model.findTiles(this.geoHashes);

            // Publishes the cached tiles for all expected hashes, including those that were
            // already cached before this response.
            this.model.publishTiles(tileList);
        }
    }
}
