/*
 * Wraps AppModule.provideExecutorService as a Provider, so the network thread pool can be injected
 * into the API client factory.
 */
package com.rennofen;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class ExecutorServiceFactory implements Provider {
    /**
     * When assertions are disabled the module null check is skipped; get never reads the module,
     * because the method it calls is static.
     */
    private static boolean assertionsDisabled = !ExecutorServiceFactory.class.desiredAssertionStatus();
    private final AppModule module;

    private ExecutorServiceFactory(AppModule module) {
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        } else {
            this.module = module;
            return;
        }
    }

    /**
     * Each call creates a new 42-thread pool; DaggerAppComponent wraps this provider with
     * DoubleCheck.provider.
     */
    @Override
    public final Object get() {
        ExecutorService executorService = AppModule.provideExecutorService();
        // provideExecutorService returns the result of Executors.newFixedThreadPool, which is
        // never null, so this branch only keeps the Provider contract.
        if (executorService == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return executorService;
        }
    }

    public static Provider<ExecutorService> create(AppModule module) {
        return new ExecutorServiceFactory(module);
    }
}
