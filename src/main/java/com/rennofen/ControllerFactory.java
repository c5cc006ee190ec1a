package com.rennofen;

import android.content.Context;
import android.os.Handler;

import com.rennofen.control.network.ApiClient;
import com.rennofen.util.BackendUrlBuilder;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * Supplies ApiClient instances built from four other providers; the module is stored, but
 * provideController is static and does not use it.
 */
public final class ControllerFactory implements Provider {
    private static boolean assertionsDisabled = !ControllerFactory.class.desiredAssertionStatus();
    private final AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<ExecutorService> executorServiceProvider;
    private final Provider<Handler> handlerProvider;
    private final Provider<BackendUrlBuilder> requestProvider;

    /**
     * Each requirement is asserted only when assertions are enabled; a null provider otherwise
     * surfaces as NullPointerException in get().
     */
    private ControllerFactory(AppModule module, Provider<Context> contextProvider, Provider<ExecutorService> executorServiceProvider, Provider<Handler> handlerProvider, Provider<BackendUrlBuilder> requestProvider) {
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
                        if (!assertionsDisabled && requestProvider == null) {
                            throw new AssertionError();
                        } else {
                            this.requestProvider = requestProvider;
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Every call pulls context, executor, handler and URL builder from their providers and makes a
     * new ApiClient; if the executor provider is not reused, each call also gets a new thread
     * pool.
     */
    @Override
    public final Object get() {
        return AppModule.provideController(this.contextProvider.get(), this.executorServiceProvider.get(), this.handlerProvider.get(), this.requestProvider.get());
    }

    public static Provider<ApiClient> create(AppModule module, Provider<Context> contextProvider, Provider<ExecutorService> executorServiceProvider, Provider<Handler> handlerProvider, Provider<BackendUrlBuilder> requestProvider) {
        return new ControllerFactory(module, contextProvider, executorServiceProvider, handlerProvider, requestProvider);
    }
}
