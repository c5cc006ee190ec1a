package com.rennofen.booking.ui;

final class MapResumeTask implements Runnable {
    /**
     * Holds the MapFragment whose map view is resumed.
     */
    private MapFragment owner;

    /**
     * Creates a MapResumeTask.
     * <p/>
     * Initializes {@code owner} with the specified MapFragment.
     *
     * @param fragment MapFragment
     */
    MapResumeTask(MapFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void run() {
        // Runs on the calling thread, unlike MapPauseTask. The resume precedes initMap.
        owner.mapView.onResume();
        owner.initMap();
    }
}
