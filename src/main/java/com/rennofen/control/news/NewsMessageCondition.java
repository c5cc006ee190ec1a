/*
 * Guard that passes when the news param is a NewsMessage; a null or other item fails, since
 * instanceof is false for null.
 */
package com.rennofen.control.news;

import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.NewsMessage;

import fsm.engine.core.Guard;
import java.util.Map;


final class NewsMessageCondition implements Guard {
    @Override
    public final boolean matches(Map<String, Object> params) {
        return EventParams.getNews(params) instanceof NewsMessage;
    }
}
