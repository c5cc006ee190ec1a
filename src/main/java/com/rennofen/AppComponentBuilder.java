/*
 * Carries the AppModule that DaggerAppComponent reads when wiring its providers.
 */
package com.rennofen;

public final class AppComponentBuilder {
    AppModule appModule;

    private AppComponentBuilder() {
    }

    AppComponentBuilder(byte b) {
        this();
    }
}
