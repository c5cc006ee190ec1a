/*
 * Holds a rating's text, icon URL and boolean value, which Gson maps from the JSON keys text,
 * icon-url and value.
 */
package com.rennofen.model.v2.pojo;

import com.google.gson.annotations.SerializedName;
import com.rennofen.jsonapi.Resource;

public class Rating extends Resource {

    private final static transient String LOG_TAG = Rating.class.getSimpleName();
    @SerializedName("text")
    private String mText;
    @SerializedName("icon-url")
    private String mIconUrl;
    /**
     * Boxed, so if the value key is missing the field stays null rather than false.
     */
    @SerializedName("value")
    private Boolean mValue;

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public Boolean getValue() {
        return mValue;
    }

    public void setValue(Boolean value) {
        this.mValue = value;
    }
}
