/*
 * Composite news state that stores the news item and content from the params in onExit. In onEnter
 * it writes both back into the params before calling goBack. NewsReadAction and NewsClosedAction
 * use these stored fields, so they see the item and content of the last onExit.
 */
package com.rennofen.control.news;

import com.rennofen.control.booking.CompositeEventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.Content;
import com.rennofen.model.v2.pojo.NewsItem;

import fsm.engine.core.State;
import fsm.engine.core.TransitionType;
import java.util.Map;


public class NewsState extends CompositeEventController {

    private static final String TAG = NewsState.class.getSimpleName();

    /**
     * Content from the last onExit; NewsClosedAction also sends it.
     */
    Content content;

    /**
     * Item from the last onExit; NewsReadAction marks it read.
     */
    NewsItem currentItem;

    public NewsState(MobilityModel model, MapListeners listeners, State initial, State... states) {
        super("displaying_news", model, listeners, initial, states);
        // An internal transition: NewsClosedAction reports "news_closed", which leaves this state
        // as the done item does; re-entering it would enter the bubble state whatever the item.
        addTransition("back_pressed_in_fragment", this, TransitionType.INTERNAL, new NewsClosedAction(this));
    }

    @Override
    protected final void onExit(Map<String, Object> params) {
        currentItem = EventParams.getNews(params);
        content = EventParams.getLocationConfiguration(params);
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {
        // Writing both keys back lets the states after this one read the same item and content.
        EventParams.setLocationConfiguration(params, content);
        EventParams.setNews(params, currentItem);
        listeners.callbacks.goBack();
    }

}
