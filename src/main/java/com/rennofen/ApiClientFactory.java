/*
 * Builds an ApiClient on demand by pulling a context, executor service, handler and URL builder
 * from four injected providers and passing them to AppModule.provideApiClient. The constructor
 * stores each dependency after a chained null check. Each get call asks all four providers again
 * and makes a new client, unless a caller caches this provider.
 */
package com.rennofen;

import android.content.Context;
import android.os.Handler;

import com.rennofen.control.network.ApiClient;
import com.rennofen.util.BackendUrlBuilder;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * Supplies ApiClient instances built from four other providers; the module is stored, but
 * provideApiClient is static and does not use it.
 */
public final class ApiClientFactory implements Provider {
    /**
     * True when assertions are disabled for this class, in which case the constructor skips its
     * null checks and stores null arguments as given.
     */
    private static boolean assertionsDisabled = !ApiClientFactory.class.desiredAssertionStatus();
    private final AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<ExecutorService> executorServiceProvider;
    private final Provider<Handler> handlerProvider;
    private final Provider<BackendUrlBuilder> urlBuilderProvider;

    private ApiClientFactory(AppModule module, Provider<Context> contextProvider, Provider<ExecutorService> executorServiceProvider, Provider<Handler> handlerProvider, Provider<BackendUrlBuilder> urlBuilderProvider) {
        // The checks are nested, so the first null argument stops construction; a null module
        // throws before any field is assigned.
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        } else {
            this.module = module;
            if (!assertionsDisabled && contextProvider == null) {
                throw new AssertionError();
            } else {
                this.contextProvider = contextProvider;
                if (!assertionsDisabled && executorServiceProvider == null) {
                    throw new AssertionError();
                } else {
                    this.executorServiceProvider = executorServiceProvider;
                    if (!assertionsDisabled && handlerProvider == null) {
                        throw new AssertionError();
                    } else {
                        this.handlerProvider = handlerProvider;
                        if (!assertionsDisabled && urlBuilderProvider == null) {
                            throw new AssertionError();
                        } else {
                            this.urlBuilderProvider = urlBuilderProvider;
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final Object get() {
        // The arguments are evaluated left to right, so the context is fetched first; a provider
        // stored as null while assertions were off fails here with NullPointerException.
        return AppModule.provideApiClient(this.contextProvider.get(), this.executorServiceProvider.get(), this.handlerProvider.get(), this.urlBuilderProvider.get());
    }

    public static Provider<ApiClient> create(AppModule module, Provider<Context> contextProvider, Provider<ExecutorService> executorServiceProvider, Provider<Handler> handlerProvider, Provider<BackendUrlBuilder> urlBuilderProvider) {
        return new ApiClientFactory(module, contextProvider, executorServiceProvider, handlerProvider, urlBuilderProvider);
    }
}
