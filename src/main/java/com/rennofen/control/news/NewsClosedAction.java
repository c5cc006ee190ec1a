/*
 * Turns a back press inside the news fragment into a news_closed event. The event carries only the
 * content NewsState holds, so later states keep the location configuration.
 */
package com.rennofen.control.news;

import com.rennofen.control.booking.EventParams;

import fsm.engine.core.Action;
import java.util.Map;


final class NewsClosedAction extends Action {

    private NewsState state;

    NewsClosedAction(NewsState state) {
        this.state = state;
    }

    @Override
    public final void execute() {
        Map<String, Object> params = EventParams.newParams();
        EventParams.setLocationConfiguration(params, state.content);
        state.getStateMachine().post("news_closed", params);
    }

}
