/*
 * Supplies MapListeners built by the static AppModule.provideMapListeners from a home view, a map
 * display and a main screen listener, each taken from its own provider on every get call. The
 * module is stored but never read by get. Instances come only through create, because the
 * constructor is private.
 */
package com.rennofen;

import com.rennofen.map.HomeView;
import com.rennofen.map.MainScreenListener;
import com.rennofen.map.MapListeners;
import com.rennofen.map.MapDisplay;

import javax.inject.Provider;

public final class MapListenersFactory implements Provider {
    private static boolean assertionsDisabled = !MapListenersFactory.class.desiredAssertionStatus();
    private final AppModule module;
    private final Provider<HomeView> homeViewProvider;
    private final Provider<MapDisplay> mapDisplayProvider;
    private final Provider<MainScreenListener> mainScreenListenerProvider;

    private MapListenersFactory(AppModule module, Provider<HomeView> homeViewProvider, Provider<MapDisplay> mapDisplayProvider, Provider<MainScreenListener> mainScreenListenerProvider) {
        // These checks run only with assertions enabled; otherwise a null provider surfaces later
        // as NullPointerException in get().
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        } else {
            this.module = module;
            if (!assertionsDisabled && homeViewProvider == null) {
                throw new AssertionError();
            } else {
                this.homeViewProvider = homeViewProvider;
                if (!assertionsDisabled && mapDisplayProvider == null) {
                    throw new AssertionError();
                } else {
                    this.mapDisplayProvider = mapDisplayProvider;
                    if (!assertionsDisabled && mainScreenListenerProvider == null) {
                        throw new AssertionError();
                    } else {
                        this.mainScreenListenerProvider = mainScreenListenerProvider;
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final Object get() {
        // Providers are queried in argument order each time and nothing is cached here. If one of
        // them throws, the call stops before provideMapListeners runs.
        return AppModule.provideMapListeners(this.homeViewProvider.get(), this.mapDisplayProvider.get(), this.mainScreenListenerProvider.get());
    }

    /**
     * The result is typed as Provider<MapListeners>, but the class implements the raw Provider, so
     * get itself returns Object.
     */
    public static Provider<MapListeners> create(AppModule module, Provider<HomeView> homeViewProvider, Provider<MapDisplay> mapDisplayProvider, Provider<MainScreenListener> mainScreenListenerProvider) {
        return new MapListenersFactory(module, homeViewProvider, mapDisplayProvider, mainScreenListenerProvider);
    }
}
