/*
 * Shows the title bar image of the content in the event params, using the home view of the
 * RetrievingContentState it was built with.
 */
package com.rennofen.control.news;

import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.Content;
import fsm.engine.core.Action;


public final class TitleBarImageAction extends Action {

    private RetrievingContentState state;

    public TitleBarImageAction(RetrievingContentState state) {
        this.state = state;
    }

    @Override
    public final void execute() {
        // Requires a content param; if it is missing, the next line throws NullPointerException.
        Content content = EventParams.getLocationConfiguration(context);
        state.listeners.homeView.showTitleBarImage(content.getTitleBarImageUrl());
    }

}
