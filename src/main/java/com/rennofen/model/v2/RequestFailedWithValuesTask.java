/*
 * Posts request_failed with the params map built from the first JSON:API error of a non-200
 * response.
 */
package com.rennofen.model.v2;

import java.util.Map;

final class RequestFailedWithValuesTask implements Runnable {
    private ContentModel model;
    private Map values;

    RequestFailedWithValuesTask(ContentModel model, Map values) {
        this.model = model;
        this.values = values;
    }

    @Override
    public final void run() {
        this.model.listener.post("request_failed", this.values);
    }

}
