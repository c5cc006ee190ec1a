/*
 * Hands out the activity stored in the shared AppModule through the Provider interface; get reads
 * module.activity on each call and throws NullPointerException while it is unset.
 */
package com.rennofen;

import com.rennofen.map.HomeView;

import javax.inject.Provider;

public final class ActivityFactory implements Provider {
    private static boolean assertionsDisabled = !ActivityFactory.class.desiredAssertionStatus();
    private final AppModule module;

    private ActivityFactory(AppModule module) {
        // This null check runs only with assertions enabled; otherwise a null module is kept and
        // get fails later.
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        } else {
            this.module = module;
            return;
        }
    }

    @Override
    public final Object get() {
        MainActivity activity = module.activity;
        if (activity == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return activity;
        }
    }

    public static Provider<HomeView> create(AppModule module) {
        return new ActivityFactory(module);
    }
}
