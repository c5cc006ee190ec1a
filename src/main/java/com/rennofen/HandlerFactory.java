/*
 * Supplies a main-looper Handler by calling AppModule.provideHandler; each get builds a new
 * Handler unless the caller caches this provider.
 */
package com.rennofen;

import android.os.Handler;

import javax.inject.Provider;

public final class HandlerFactory implements Provider {
    private static boolean assertionsDisabled = !HandlerFactory.class.desiredAssertionStatus();
    private final AppModule module;

    private HandlerFactory(AppModule module) {
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        } else {
            this.module = module;
            return;
        }
    }

    @Override
    public final Object get() {
        // The module is kept but not read here, since provideHandler is static.
        return AppModule.provideHandler();
    }

    public static Provider<Handler> create(AppModule module) {
        return new HandlerFactory(module);
    }
}
