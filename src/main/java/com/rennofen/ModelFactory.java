/*
 * Wraps AppModule.provideModel in a Provider and takes the context and API client from two
 * injected providers, so the model uses whatever instances those providers return. In
 * DaggerAppComponent both the API client provider and this provider are cached, so the model and
 * its client are each built once per component.
 */
package com.rennofen;

import android.content.Context;

import com.rennofen.control.network.ApiClient;
import com.rennofen.model.MobilityModel;

import javax.inject.Provider;

public final class ModelFactory implements Provider {
    private static boolean assertionsDisabled = !ModelFactory.class.desiredAssertionStatus();
    private final AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<ApiClient> apiClientProvider;

    private ModelFactory(AppModule module, Provider<Context> contextProvider, Provider<ApiClient> apiClientProvider) {
        // These checks run only with assertions enabled and stop at the first null argument, in
        // the order module, context provider, API client provider.
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        } else {
            this.module = module;
            if (!assertionsDisabled && contextProvider == null) {
                throw new AssertionError();
            } else {
                this.contextProvider = contextProvider;
                if (!assertionsDisabled && apiClientProvider == null) {
                    throw new AssertionError();
                } else {
                    this.apiClientProvider = apiClientProvider;
                    return;
                }
            }
        }
    }

    /**
     * Builds a new MobilityModel per call from the current context and API client; the module is
     * not consulted because provideModel is static.
     */
    @Override
    public final Object get() {
        // The context is fetched before the API client; with ContextFactory, a module without a
        // context throws here before any client is built.
        return AppModule.provideModel(this.contextProvider.get(), this.apiClientProvider.get());
    }

    public static Provider<MobilityModel> create(AppModule module, Provider<Context> contextProvider, Provider<ApiClient> apiClientProvider) {
        return new ModelFactory(module, contextProvider, apiClientProvider);
    }
}
