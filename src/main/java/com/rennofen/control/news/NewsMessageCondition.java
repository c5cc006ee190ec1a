package com.rennofen.control.news;

import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.NewsMessage;

import java.util.Map;

import c.a.a.d_2;

/**
 * True only for a NewsMessage news param; false when it is null.
 */
final class NewsMessageCondition implements d_2 {
    @Override
    public final boolean a(Map<String, Object> params) {
        return EventParams.getNews(params) instanceof NewsMessage;
    }
}
