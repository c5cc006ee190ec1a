package com.rennofen.control.news;

import com.rennofen.control.booking.EventParams;

import java.util.Map;

import c.a.a.a_2;

final class NewsClosedAction extends a_2 {

    private NewsState state;

    NewsClosedAction(NewsState state) {
        this.state = state;
    }

    @Override
    public final void a() {
        // The fresh params carry only the content NewsState saved, which is null until it has
        // stored one.
        Map<String, Object> params = EventParams.newParams();
        EventParams.setLocationConfiguration(params, state.content);
        state.f().a("news_closed", params);
    }

}
