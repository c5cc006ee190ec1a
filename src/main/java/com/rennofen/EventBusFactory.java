package com.rennofen;


import fsm.engine.core.EventBus;
import javax.inject.Provider;

public final class EventBusFactory implements Provider {
    private static boolean assertionsDisabled = !EventBusFactory.class.desiredAssertionStatus();
    private final AppModule module;

    private EventBusFactory(AppModule module) {
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        } else {
            this.module = module;
            return;
        }
    }

    /**
     * A missing event bus is replaced by a new NoOpTracker on every call, so callers always receive
     * a non-null instance.
     */
    @Override
    public final Object get() {
        EventBus eventBus = module.eventBus != null ? module.eventBus : new NoOpTracker(module);
        if (eventBus == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return eventBus;
        }
    }

    public static Provider<EventBus> create(AppModule module) {
        return new EventBusFactory(module);
    }
}
