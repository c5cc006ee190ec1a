package com.rennofen;

import com.rennofen.map.HomeView;
import com.rennofen.map.MainScreenListener;
import com.rennofen.map.MapListeners;
import com.rennofen.map.MapDisplay;

import javax.inject.Provider;

public final class UseCaseFactory implements Provider {
    private static boolean assertionsDisabled = !UseCaseFactory.class.desiredAssertionStatus();
    private final AppModule module;
    private final Provider<HomeView> activityProvider;
    private final Provider<MapDisplay> navigatorProvider;
    private final Provider<MainScreenListener> listenerProvider;

    private UseCaseFactory(AppModule module, Provider<HomeView> activityProvider, Provider<MapDisplay> navigatorProvider, Provider<MainScreenListener> listenerProvider) {
        // These checks run only with assertions enabled; otherwise a null provider surfaces later
        // as NullPointerException in get().
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        } else {
            this.module = module;
            if (!assertionsDisabled && activityProvider == null) {
                throw new AssertionError();
            } else {
                this.activityProvider = activityProvider;
                if (!assertionsDisabled && navigatorProvider == null) {
                    throw new AssertionError();
                } else {
                    this.navigatorProvider = navigatorProvider;
                    if (!assertionsDisabled && listenerProvider == null) {
                        throw new AssertionError();
                    } else {
                        this.listenerProvider = listenerProvider;
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final Object get() {
        return AppModule.provideUseCase(this.activityProvider.get(), this.navigatorProvider.get(), this.listenerProvider.get());
    }

    public static Provider<MapListeners> create(AppModule module, Provider<HomeView> activityProvider, Provider<MapDisplay> navigatorProvider, Provider<MainScreenListener> listenerProvider) {
        return new UseCaseFactory(module, activityProvider, navigatorProvider, listenerProvider);
    }
}
