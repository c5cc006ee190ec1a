/*
 * Exposes the context stored in AppModule, which the activity constructor sets to the activity
 * itself; get reads it again on each call.
 */
package com.rennofen;

import android.content.Context;

import javax.inject.Provider;

public final class ContextFactory implements Provider {
    private static boolean assertionsDisabled = !ContextFactory.class.desiredAssertionStatus();
    private final AppModule module;

    private ContextFactory(AppModule module) {
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        } else {
            this.module = module;
            return;
        }
    }

    @Override
    public final Object get() {
        Context context = module.context;
        // A module made with the no-argument constructor leaves context null, so get throws here
        // instead of passing null on to the API client or model factories.
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return context;
        }
    }

    public static Provider<Context> create(AppModule module) {
        return new ContextFactory(module);
    }
}
