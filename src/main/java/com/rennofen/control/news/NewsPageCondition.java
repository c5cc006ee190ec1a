package com.rennofen.control.news;

import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.NewsPage;

import java.util.Map;

import c.a.a.d_2;

/**
 * True only for a NewsPage news param; false when it is null.
 */
final class NewsPageCondition implements d_2 {
    @Override
    public final boolean a(Map<String, Object> params) {
        return EventParams.getNews(params) instanceof NewsPage;
    }
}
