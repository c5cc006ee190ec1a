package com.rennofen;

import com.rennofen.map.MapDisplay;

import javax.inject.Provider;

public final class MapDisplayFactory implements Provider {
    private static boolean assertionsDisabled = !MapDisplayFactory.class.desiredAssertionStatus();
    private final AppModule module;

    private MapDisplayFactory(AppModule module) {
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        } else {
            this.module = module;
            return;
        }
    }

    /**
     * Reads activity.mapFragment at call time, so it throws if the fragment is not yet set; a
     * missing activity fails inside provideMapDisplay.
     */
    @Override
    public final Object get() {
        MapDisplay mapFragment = module.provideMapDisplay();
        if (mapFragment == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return mapFragment;
        }
    }

    public static Provider<MapDisplay> create(AppModule module) {
        return new MapDisplayFactory(module);
    }
}
