/*
 * Turns the content response into one main-thread event. A 200 with data gives content_updated
 * with the first parsed Content; every other outcome gives request_failed. Each outcome is wrapped
 * in a task and queued through postToMain. A non-200 body is parsed as well, and its first
 * JSON:API error, if present, travels with the failure event.
 */
package com.rennofen.model.v2;

import com.rennofen.util.AppException;
import com.rennofen.jsonapi.Document;
import com.rennofen.jsonapi.JsonApiError;
import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.Content;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;

final class ContentCallback implements Callback {
    private ContentModel model;

    ContentCallback(ContentModel model) {
        this.model = model;
    }

    @Override
    public final void onFailure(Request request, IOException e) {
        // Posted through postToMain like the other outcomes, so listeners run on the main thread.
        BaseModel.postToMain(new ContentIoFailedTask(this.model));
    }

    @Override
    public final void onResponse(Response response) {
        JsonApiError jsonApiError = null;
        switch (response.code()) {
            case 200:
                try {
                    String body = response.body().string();
                    Document document = this.model.parser.parseDocument(body);

                    // An empty or missing data list is turned into AppException, so the
                    // ContentMissingTask branch reports it.
                    if (document.data == null || document.data.isEmpty()) {
                        throw new AppException();
                    }

                    BaseModel.postToMain(new ContentUpdatedTask(this.model,
                            (Content) document.data.get(0)));
                    return;
                } catch (IOException e) {
                    BaseModel.postToMain(new ContentRequestFailedTask(this.model));
                    return;
                } catch (AppException e) {
                    BaseModel.postToMain(new ContentMissingTask(this.model));
                    return;
                }
            // Any status other than 200 is treated as a failure, including other 2xx codes.
            default:
                try {
                    String body = response.body().string();
                    Document document = this.model.parser.parseDocument(body);
                    if (document.errors != null && !document.errors.isEmpty()) {
                        jsonApiError = document.errors.get(0);
                    }

                    // Only the first error is passed on, and later errors in the document are
                    // dropped.
                    if (jsonApiError != null) {
                        Map newParams = EventParams.newParams();
                        EventParams.setError(newParams, jsonApiError);
                        BaseModel.postToMain(new RequestFailedWithValuesTask(this.model, newParams));
                        return;
                    }

                    BaseModel.postToMain(new RequestFailedWithoutValuesTask(this.model));
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    BaseModel.postToMain(new ContentIoFailedTask(this.model));
                    return;
                }
        }
    }

}
