/*
 * Carries one parsed Content from ContentCallback to the main thread, where it becomes the params
 * of a content_updated event.
 */
package com.rennofen.model.v2;

import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.Content;

import java.util.Map;

/**
 * Posts content_updated with the loaded content set as location configuration; queued through
 * postToMain.
 */
final class ContentUpdatedTask implements Runnable {
    private ContentModel model;
    private Content content;

    ContentUpdatedTask(ContentModel model, Content content) {
        this.model = model;
        // The content is fixed when the task is created, unlike tasks that read the model when
        // they run.
        this.content = content;
    }

    @Override
    public final void run() {
        Map newParams = EventParams.newParams();
        EventParams.setLocationConfiguration(newParams, this.content);
        this.model.listener.post("content_updated", newParams);
    }

}
