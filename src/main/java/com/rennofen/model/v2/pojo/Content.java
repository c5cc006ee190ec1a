package com.rennofen.model.v2.pojo;

import com.google.gson.annotations.SerializedName;
import com.rennofen.jsonapi.Resource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Content for the user's location: the title-bar image and the news, in the order sent. Which
 * news were read is kept here, for the life of this object.
 */
public class Content extends Resource {

    @SerializedName("title-bar-image-url")
    private String mTitleBarImageUrl;
    @SerializedName("news")
    private List<NewsItem> mNewsList = new ArrayList<>();

    private transient Set<NewsItem> mReadNews = new HashSet<>();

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
            if (!mReadNews.contains(item)) {
                return item;
            }
        }
        return null;
    }

    public void markNewsAsRead(NewsItem item) {
        mReadNews.add(item);
    }
}
