/*
 * Handles the configuration response by parsing the body with the model's parser and taking the
 * first resource as the Configuration. It then prepares the providers, stores the configuration on
 * the model and posts a task that announces it on the main thread. A failed request is only
 * printed, and an empty or missing data list leaves the stored configuration unchanged and posts
 * no event.
 */
package com.rennofen.model.v2;

import com.rennofen.jsonapi.Resource;
import com.rennofen.model.v2.pojo.Configuration;
import com.rennofen.model.v2.pojo.Provider;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

final class ConfigurationCallback implements Callback {
    final ConfigurationModel model;

    ConfigurationCallback(ConfigurationModel model) {
        this.model = model;
    }

    @Override
    public final void onFailure(Request request, IOException e) {
        e.printStackTrace();
    }

    @Override
    public final void onResponse(Response response) throws IOException {
        Configuration configuration;

        // A non-success status closes the body and throws, so nothing is parsed, stored or posted.
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("Unexpected code " + response);
        }
        List<Resource> resources = this.model.parser
                .parseDocument(response.body().string()).data;

        if (resources == null || resources.isEmpty()) {
            configuration = null;
        } else {
            // Only the first resource is used, and the cast expects it to be parsed as the
            // registered configuration type.
            configuration = (Configuration) resources.get(0);
        }

        if (configuration != null) {
            // Sorting, provider configuration and init all finish before the configuration is
            // stored and the event is queued, so readers and listeners see a ready provider list.
            configuration.sortProviders();
            configuration.loadProviderConfiguration();

            for (Provider provider : configuration.getProviderList()) {
                provider.init(this.model.service, this.model.listener);
            }

            this.model.configuration = configuration;
            BaseModel.postToMain(new ConfigurationUpdatedTask(this));
        }
    }

}
