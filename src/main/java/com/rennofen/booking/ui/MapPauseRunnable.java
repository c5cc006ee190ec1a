package com.rennofen.booking.ui;

final class MapPauseRunnable implements Runnable {
    /**
     * Holds the MapPauseTask that constructed this MapPauseRunnable.
     */
    private MapPauseTask task;

    /**
     * Creates a MapPauseRunnable.
     * <p/>
     * Initializes {@code task} with the specified MapPauseTask.
     *
     * @param pauseTask MapPauseTask
     */
    MapPauseRunnable(MapPauseTask pauseTask) {
        task = pauseTask;
    }

    @Override
    public final void run() {
        // Reached through MapPauseTask on the UI thread, and forwards the pause to the map view.
        task.owner.mapView.onPause();
    }
}
