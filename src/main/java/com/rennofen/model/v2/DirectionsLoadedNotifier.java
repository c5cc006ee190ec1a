/*
 * Runnable that, when run, posts "directions_loaded" with its stored payload to the owner model's
 * listener.
 */
package com.rennofen.model.v2;

import java.util.Map;

final class DirectionsLoadedNotifier implements Runnable {

    private DirectionsCallback owner;
    private Map payload;

    DirectionsLoadedNotifier(DirectionsCallback owner, Map payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        owner.model.listener.post("directions_loaded", payload);
    }
}
