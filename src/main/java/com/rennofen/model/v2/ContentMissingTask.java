/*
 * Posts request_failed without values when a 200 content response has no data.
 */
package com.rennofen.model.v2;

final class ContentMissingTask implements Runnable {
    private ContentModel model;

    ContentMissingTask(ContentModel model) {
        this.model = model;
    }

    @Override
    public final void run() {
        this.model.listener.post("request_failed");
    }

}
