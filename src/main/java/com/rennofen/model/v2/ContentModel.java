/*
 * Loads location content for a map position. loadNearby builds the news URL from the position and
 * promoCode and hands the request to ContentCallback. The callback parses the reply with this
 * model's parser and reports through the listener. The parser knows content, news-message and
 * news-page resources.
 */
package com.rennofen.model.v2;

import com.google.android.gms.maps.model.LatLng;
import com.rennofen.jsonapi.JsonApiParser;
import com.rennofen.control.network.ApiClient;
import com.rennofen.model.v2.pojo.Content;
import com.rennofen.model.v2.pojo.NewsMessage;
import com.rennofen.model.v2.pojo.NewsPage;
import com.squareup.okhttp.Request;

public class ContentModel extends BaseModel {
    private static final String TAG = ContentModel.class.getSimpleName();

    public String promoCode;
    final JsonApiParser parser;

    public ContentModel(ApiClient apiClient) {
        super(apiClient);

        // promoCode starts null and is read again on each loadNearby call.
        this.promoCode = null;
        this.parser = new JsonApiParser();
        this.parser.registerType("content", Content.class);
        this.parser.registerType("news-message", NewsMessage.class);
        this.parser.registerType("news-page", NewsPage.class);
    }

    /**
     * Builds the news URL for latLng from promoCode and enqueues it with ContentCallback.
     */
    public final void loadNearby(LatLng latLng) {
        String url = this.service.urlBuilder.buildNewsUrl(latLng, this.promoCode);
        Request.Builder req = new Request.Builder();
        req.url(url);
        this.service.enqueue(req, new ContentCallback(this));
    }

}
