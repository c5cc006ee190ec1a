/*
 * Posts request_failed without values when reading or parsing a 200 content response throws
 * IOException.
 */
package com.rennofen.model.v2;

final class ContentRequestFailedTask implements Runnable {
    private ContentModel model;

    ContentRequestFailedTask(ContentModel model) {
        this.model = model;
    }

    @Override
    public final void run() {
        this.model.listener.post("request_failed");
    }

}
