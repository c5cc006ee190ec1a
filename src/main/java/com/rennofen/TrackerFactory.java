package com.rennofen;

import c.a.a.c_2;

import javax.inject.Provider;

public final class TrackerFactory implements Provider {
    private static boolean assertionsDisabled = !TrackerFactory.class.desiredAssertionStatus();
    private final AppModule module;

    private TrackerFactory(AppModule module) {
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        } else {
            this.module = module;
            return;
        }
    }

    /**
     * A missing tracker is replaced by a new NoOpTracker on every call, so callers always receive
     * a non-null instance.
     */
    @Override
    public final Object get() {
        c_2 eventBus = module.tracker != null ? module.tracker : new NoOpTracker(module);
        if (eventBus == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return eventBus;
        }
    }

    public static Provider<c_2> create(AppModule module) {
        return new TrackerFactory(module);
    }
}
