package com.rennofen;

import android.content.Context;
import android.os.Handler;

import com.rennofen.control.network.ApiClient;
import com.rennofen.map.HomeView;
import com.rennofen.map.MainScreenListener;
import com.rennofen.map.MapListeners;
import com.rennofen.map.MapDisplay;
import com.rennofen.model.MobilityModel;
import com.rennofen.util.BackendUrlBuilder;

import fsm.engine.core.EventBus;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * Builds the provider graph once per instance; each provider is assigned only after every provider
 * it is passed to.
 */
public final class DaggerAppComponent implements AppComponent {
    private static boolean assertionsDisabled = !DaggerAppComponent.class.desiredAssertionStatus();
    private Provider<Context> contextProvider;
    private Provider<ExecutorService> executorServiceProvider;
    private Provider<Handler> handlerProvider;
    private Provider<BackendUrlBuilder> urlBuilderProvider;
    private Provider<ApiClient> apiClientProvider;
    private Provider<MobilityModel> modelProvider;
    private Provider<HomeView> homeViewProvider;
    private Provider<MapDisplay> mapDisplayProvider;
    private Provider<EventBus> eventBusProvider;
    private Provider<MainScreenListener> mainScreenListenerProvider;
    private Provider<MapListeners> mapListenersProvider;

    private DaggerAppComponent(AppComponentBuilder builder) {
        // Checked only when assertions are enabled; otherwise a null builder throws
        // NullPointerException at builder.appModule.
        if (!assertionsDisabled && builder == null) {
            throw new AssertionError();
        } else {
            contextProvider = ContextFactory.create(builder.appModule);
            // The unwrapped providers (context, URL builder, home view, map display, event bus) run
            // their factory's get() on every request; the others go through DoubleCheck.provider.
            executorServiceProvider = dagger.internal.DoubleCheck.provider(ExecutorServiceFactory.create(builder.appModule));
            handlerProvider = dagger.internal.DoubleCheck.provider(HandlerFactory.create(builder.appModule));
            urlBuilderProvider = BackendUrlBuilderFactory.create(builder.appModule);
            // The API client takes the context, executor, handler and URL builder providers, so all
            // four must already be assigned here.
            apiClientProvider = dagger.internal.DoubleCheck.provider(ApiClientFactory.create(builder.appModule, contextProvider, executorServiceProvider, handlerProvider, urlBuilderProvider));
            modelProvider = dagger.internal.DoubleCheck.provider(ModelFactory.create(builder.appModule, contextProvider, apiClientProvider));
            homeViewProvider = ActivityFactory.create(builder.appModule);
            mapDisplayProvider = MapDisplayFactory.create(builder.appModule);
            eventBusProvider = EventBusFactory.create(builder.appModule);
            // The main screen listener takes the model and event bus providers; the map listeners
            // below then take home view, map display and main screen listener.
            mainScreenListenerProvider = dagger.internal.DoubleCheck.provider(MainScreenListenerFactory.create(builder.appModule, modelProvider, eventBusProvider));
            mapListenersProvider = dagger.internal.DoubleCheck.provider(MapListenersFactory.create(builder.appModule, homeViewProvider, mapDisplayProvider, mainScreenListenerProvider));
            return;
        }
    }

    /**
     * The byte argument is ignored; this overload lets package code reach the private constructor.
     */
    DaggerAppComponent(AppComponentBuilder builder, byte b) {
        this(builder);
    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder((byte) 0);
    }

    @Override
    public final MobilityModel getModel() {
        return modelProvider.get();
    }

    @Override
    public final MapListeners getMapListeners() {
        return mapListenersProvider.get();
    }
}
