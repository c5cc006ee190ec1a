/*
 * Creates a new BackendUrlBuilder from module.context on each get call. DaggerAppComponent does
 * not cache this provider, so every request for a URL builder gets a fresh one.
 */
package com.rennofen;

import com.rennofen.util.BackendUrlBuilder;

import javax.inject.Provider;

public final class BackendUrlBuilderFactory implements Provider {
    private static boolean assertionsDisabled = !BackendUrlBuilderFactory.class.desiredAssertionStatus();
    private final AppModule module;

    private BackendUrlBuilderFactory(AppModule module) {
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        } else {
            this.module = module;
            return;
        }
    }

    @Override
    public final Object get() {
        // The context is read at call time, not when the factory is built.
        return new BackendUrlBuilder(module.context);
    }

    public static Provider<BackendUrlBuilder> create(AppModule module) {
        return new BackendUrlBuilderFactory(module);
    }
}
