package com.rennofen.model.v2.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * A news item shown as a short text bubble.
 */
public class NewsMessage extends NewsItem {

    @SerializedName("text")
    private String mText;

    public String getText() {
        return mText;
    }
}
