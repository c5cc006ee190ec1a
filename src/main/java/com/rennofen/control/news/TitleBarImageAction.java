package com.rennofen.control.news;

import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.Content;

import c.a.a.a_2;

public final class TitleBarImageAction extends a_2 {

    private RetrievingContentState state;

    public TitleBarImageAction(RetrievingContentState state) {
        this.state = state;
    }

    @Override
    public final void a() {
        // Content comes from the triggering event's context, which must carry a non-null location
        // configuration.
        Content content = EventParams.getLocationConfiguration(a);
        state.repository.homeView.showTitleBarImage(content.getTitleBarImageUrl());
    }

}
