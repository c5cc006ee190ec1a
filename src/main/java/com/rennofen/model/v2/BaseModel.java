/*
 * Base class for the models: it keeps the ApiClient that requests go through and the EventBus that
 * results are posted to, which setListener supplies after construction.
 */
package com.rennofen.model.v2;

import android.os.Handler;

import com.rennofen.MeMoApplication;
import com.rennofen.control.network.ApiClient;
import fsm.engine.core.EventBus;


public abstract class BaseModel {
    private static final String TAG = BaseModel.class.getSimpleName();
    protected ApiClient service;
    protected EventBus listener;

    public BaseModel(ApiClient apiClient) {
        this.service = apiClient;
    }

    public final void setListener(EventBus bus) {
        this.listener = bus;
    }

    /**
     * Queues the runnable on the main looper, so it runs later and not inline, even when called
     * from the main thread.
     */
    protected static void postToMain(Runnable runnable) {
        new Handler(MeMoApplication.getAppContext().getMainLooper()).post(runnable);
    }

}
