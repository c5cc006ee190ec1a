package com.rennofen.model.v2;

import com.rennofen.util.AppUtils;

import java.util.Map;

/**
 * Runnable that passes the owner's client context, event bus, the request id and the credentials
 * to AppUtils.saveCredentials.
 */
final class SaveCredentialsTask implements Runnable {
    private BookingApi owner;
    private RequestParams request;
    private Map credentials;

    SaveCredentialsTask(BookingApi owner, RequestParams request, Map credentials) {
        this.owner = owner;
        this.request = request;
        this.credentials = credentials;
    }

    @Override
    public final void run() {
        AppUtils.saveCredentials(this.owner.client.context, this.owner.eventBus, this.request.id, this.credentials);
    }

}
