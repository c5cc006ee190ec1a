package com.rennofen.model.v2.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * A news item shown as a web page; the url is relative to the backend.
 */
public class NewsPage extends NewsItem {

    @SerializedName("url")
    private String mUrl;

    public String getUrl() {
        return mUrl;
    }
}
