/*
 * Hands pausing of the owner's map view to the UI thread through the owner's activity.
 */
package com.rennofen.booking.ui;

final class MapPauseTask implements Runnable {
    final MapFragment owner;

    MapPauseTask(MapFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.getActivity().runOnUiThread(new MapPauseRunnable(this));
    }
}
