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
import c.a.a.c_2;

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
    private Provider<BackendUrlBuilder> requestProvider;
    private Provider<ApiClient> controllerProvider;
    private Provider<MobilityModel> modelProvider;
    private Provider<HomeView> activityProvider;
    private Provider<MapDisplay> navigatorProvider;
    private Provider<c_2> listenerProvider;
    private Provider<MainScreenListener> reporterProvider;
    private Provider<MapListeners> useCaseProvider;

    private DaggerAppComponent(AppComponentBuilder builder) {
        // Checked only when assertions are enabled; otherwise a null builder throws
        // NullPointerException at builder.appModule.
        if (!assertionsDisabled && builder == null) {
            throw new AssertionError();
        } else {
            contextProvider = ContextFactory.create(builder.appModule);
            // The unwrapped providers (context, request, activity, navigator, listener) run their
            // factory's get() on every request; the others go through DoubleCheck.provider.
            executorServiceProvider = dagger.internal.DoubleCheck.provider(ExecutorServiceFactory.create(builder.appModule));
            handlerProvider = dagger.internal.DoubleCheck.provider(HandlerFactory.create(builder.appModule));
            requestProvider = RequestFactory.create(builder.appModule);
            // The controller takes the context, executor, handler and request providers, so all
            // four must already be assigned here.
            controllerProvider = dagger.internal.DoubleCheck.provider(ControllerFactory.create(builder.appModule, contextProvider, executorServiceProvider, handlerProvider, requestProvider));
            modelProvider = dagger.internal.DoubleCheck.provider(ModelFactory.create(builder.appModule, contextProvider, controllerProvider));
            activityProvider = ActivityFactory.create(builder.appModule);
            navigatorProvider = NavigatorFactory.create(builder.appModule);
            listenerProvider = ListenerFactory.create(builder.appModule);
            // The reporter takes the model and listener providers; the use case below then takes
            // activity, navigator and reporter.
            reporterProvider = dagger.internal.DoubleCheck.provider(ReporterFactory.create(builder.appModule, modelProvider, listenerProvider));
            useCaseProvider = dagger.internal.DoubleCheck.provider(UseCaseFactory.create(builder.appModule, activityProvider, navigatorProvider, reporterProvider));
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
    public final MapListeners getUseCase() {
        return useCaseProvider.get();
    }
}
