package com.rennofen.model.v2;

import com.rennofen.util.AppUtils;

import java.util.Map;

/**
 * Runnable that passes the owner's client context, event bus, the request id and the params to
 * AppUtils.saveCredentials.
 */
final class RequestDispatchTask implements Runnable {
    private BookingApi owner;
    private RequestParams request;
    private Map params;

    RequestDispatchTask(BookingApi owner, RequestParams request, Map params) {
        this.owner = owner;
        this.request = request;
        this.params = params;
    }

    @Override
    public final void run() {
        AppUtils.saveCredentials(this.owner.client.context, this.owner.eventBus, this.request.id, this.params);
    }

}
