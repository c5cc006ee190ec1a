/*
 * Posts request_failed without values when a non-200 content response carries no JSON:API error.
 */
package com.rennofen.model.v2;

final class RequestFailedWithoutValuesTask implements Runnable {
    private ContentModel model;

    RequestFailedWithoutValuesTask(ContentModel model) {
        this.model = model;
    }

    @Override
    public final void run() {
        this.model.listener.post("request_failed");
    }

}
