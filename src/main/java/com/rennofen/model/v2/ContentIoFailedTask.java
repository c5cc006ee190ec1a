package com.rennofen.model.v2;

/**
 * Reports request_failed when the request fails, or handling a non-200 response throws
 * IOException.
 */
final class ContentIoFailedTask implements Runnable {
    private ContentModel model;

    ContentIoFailedTask(ContentModel model) {
        this.model = model;
    }

    @Override
    public final void run() {
        this.model.listener.post("request_failed");
    }

}
