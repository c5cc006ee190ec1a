/*
 * Builds the main screen listener as a MainScreenPresenter from the activity, the mobility model
 * and the event bus. The model and event bus come from injected providers, while the activity is
 * read straight off the shared module. DaggerAppComponent caches this provider, so in that graph
 * the presenter is created once.
 */
package com.rennofen;


import com.rennofen.map.MainScreenListener;
import com.rennofen.booking.ui.MainScreenPresenter;
import com.rennofen.model.MobilityModel;

import fsm.engine.core.EventBus;
import javax.inject.Provider;

public final class MainScreenListenerFactory implements Provider {
    private static boolean assertionsDisabled = !MainScreenListenerFactory.class.desiredAssertionStatus();
    private final AppModule module;
    private final Provider<MobilityModel> modelProvider;
    private final Provider<EventBus> eventBusProvider;

    private MainScreenListenerFactory(AppModule module, Provider<MobilityModel> modelProvider,
            Provider<EventBus> eventBusProvider) {
        // These checks run only with assertions enabled and stop at the first null argument, in
        // the order module, model provider, event bus provider.
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        } else {
            this.module = module;
            if (!assertionsDisabled && modelProvider == null) {
                throw new AssertionError();
            } else {
                this.modelProvider = modelProvider;
                if (!assertionsDisabled && eventBusProvider == null) {
                    throw new AssertionError();
                } else {
                    this.eventBusProvider = eventBusProvider;
                    return;
                }
            }
        }
    }

    /**
     * module.activity is read directly rather than through ActivityFactory, so a module without an
     * activity passes null to MainScreenPresenter; model and event bus are fetched on every call.
     */
    @Override
    public final Object get() {
        // When the event bus provider is EventBusFactory and the module has no event bus, the
        // presenter gets a NoOpTracker that drops every event.
        return new MainScreenPresenter(module.activity, this.modelProvider.get(), this.eventBusProvider.get());
    }

    public static Provider<MainScreenListener> create(AppModule module, Provider<MobilityModel> modelProvider,
            Provider<EventBus> eventBusProvider) {
        return new MainScreenListenerFactory(module, modelProvider, eventBusProvider);
    }
}
