package com.rennofen.model.v2.pojo;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.annotations.SerializedName;
import com.rennofen.MeMoApplication;
import com.rennofen.jsonapi.Resource;

import java.util.ArrayList;
import java.util.List;

/**
 * Content for the user's location: the title-bar image and the news, in the order sent. The ids
 * of the news read are kept in the app's preferences, so they stay read in later content.
 */
public class Content extends Resource {

    @SerializedName("title-bar-image-url")
    private String mTitleBarImageUrl;
    @SerializedName("news")
    private List<NewsItem> mNewsList = new ArrayList<>();

    public String getTitleBarImageUrl() {
        return mTitleBarImageUrl;
    }

    public boolean hasUnreadNews() {
        return getNextUnreadNewsItem() != null;
    }

    /**
     * The first news item not yet marked as read, or null.
     */
    public NewsItem getNextUnreadNewsItem() {
        for (NewsItem item : mNewsList) {
            if (!readNews().contains(item.getId())) {
                return item;
            }
        }
        return null;
    }

    public void markNewsAsRead(NewsItem item) {
        readNews().edit().putBoolean(item.getId(), true).apply();
    }

    private static SharedPreferences readNews() {
        return MeMoApplication.getAppContext().getSharedPreferences("read_news", Context.MODE_PRIVATE);
    }
}
