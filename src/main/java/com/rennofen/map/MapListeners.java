/*
 * Bundles the home view, map display and main screen callbacks into one holder; its public final
 * fields are set once in the constructor.
 */
package com.rennofen.map;

public class MapListeners {

    static final private String LOG_CLASS = MapListeners.class.getSimpleName();

    public final HomeView homeView;
    public final MapDisplay mapView;
    public final MainScreenListener callbacks;

    public MapListeners(HomeView view, MapDisplay mapView, MainScreenListener callbacks) {
        this.homeView = view;
        this.mapView = mapView;
        this.callbacks = callbacks;
    }
}
