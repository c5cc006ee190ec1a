/*
 * Holds the activity, context and event bus that the factory classes read, and offers methods that
 * create the model, map listeners, API client, executor service and main-thread handler. Factories
 * call these only when their get runs, so the stored fields must be set by then.
 */
package com.rennofen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.rennofen.control.network.ApiClient;
import com.rennofen.map.HomeView;
import com.rennofen.map.MainScreenListener;
import com.rennofen.map.MapListeners;
import com.rennofen.map.MapDisplay;
import com.rennofen.model.MobilityModel;
import com.rennofen.util.BackendUrlBuilder;

import fsm.engine.core.EventBus;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppModule {
    private static final String TAG = AppModule.class.getSimpleName();
    EventBus eventBus;
    Context context;
    MainActivity activity;

    public AppModule() {

    }

    private AppModule(Context context) {
        this();
        this.context = context;
    }

    /**
     * The activity is also stored as the context, so ContextFactory and BackendUrlBuilderFactory
     * receive the activity.
     */
    public AppModule(MainActivity activity, EventBus eventBus) {
        this(activity);
        this.activity = activity;
        this.eventBus = eventBus;
    }

    static MobilityModel provideModel(Context context, ApiClient apiClient) {
        return new MobilityModel(context, apiClient);
    }

    static MapListeners provideMapListeners(HomeView homeView, MapDisplay mapView, MainScreenListener callbacks) {
        return new MapListeners(homeView, mapView, callbacks);
    }

    /**
     * Reads the activity's map fragment at call time, so a module built without an activity throws
     * NullPointerException here.
     */
    final MapDisplay provideMapDisplay() {
        return this.activity.mapFragment;
    }

    static ApiClient provideApiClient(Context context, ExecutorService service, Handler handler, BackendUrlBuilder builder) {
        return new ApiClient(context, service, handler, builder);
    }

    static ExecutorService provideExecutorService() {
        ThreadFactoryBuilder builder = new ThreadFactoryBuilder();
        builder.setNameFormat("memo network thread %1$d");
        // The pool has a fixed 42 threads, and the name format numbers them from the thread
        // factory's counter: "memo network thread 0", then "memo network thread 1", and so on.
        return Executors.newFixedThreadPool(42, builder.build());
    }

    static Handler provideHandler() {
        // Bound to the main looper, so work posted through this handler runs on the UI thread.
        return new Handler(Looper.getMainLooper());
    }
}
