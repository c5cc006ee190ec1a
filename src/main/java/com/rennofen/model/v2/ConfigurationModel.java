package com.rennofen.model.v2;

import android.content.Context;

import com.rennofen.util.BackendUrlBuilder;
import com.rennofen.jsonapi.JsonApiParser;
import com.rennofen.control.network.ApiClient;
import com.rennofen.model.v2.pojo.Configuration;
import com.rennofen.model.v2.pojo.Provider;
import com.squareup.okhttp.Request;

/**
 * The model manages the configuration and the providers.
 */
public class ConfigurationModel extends BaseModel {
    static final String TAG = ConfigurationModel.class.getSimpleName();

    public String promoCode;
    public Configuration configuration;

    final JsonApiParser parser;

    public ConfigurationModel(ApiClient service, Context context) {
        super(service);

        // Registers the resource types a configuration response can contain, so parsed resources
        // come back as Configuration and Provider objects.
        this.parser = new JsonApiParser();
        this.parser.registerType("configuration", Configuration.class);
        this.parser.registerType("provider", Provider.class);
    }

    /**
     * Requests the configuration for promoCode; ConfigurationCallback handles the result. A null
     * promoCode is passed on to the URL builder as is.
     */
    public final void updateConfiguration() {
        BackendUrlBuilder urls = this.service.urlBuilder;
        Request.Builder req = new Request.Builder();
        String url = urls.buildConfigurationUrl(promoCode).build();
        this.service.enqueue(req.url(url).build(), new ConfigurationCallback(this));
    }

}
