/*
 * Shows a news message in the home view's bubble on entry and does nothing on exit.
 */
package com.rennofen.control.news;

import com.rennofen.control.booking.EventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.NewsItem;
import com.rennofen.model.v2.pojo.NewsMessage;

import java.util.Map;

public class NewsBubbleState extends EventController {

    private static final String TAG = NewsBubbleState.class.getSimpleName();

    public NewsBubbleState(MobilityModel model, MapListeners listeners) {
        super("displaying_news_in_bubble", model, listeners);
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {
        NewsItem item = EventParams.getNews(params);
        // The cast requires the item to be a NewsMessage, which is what NewsMessageCondition
        // tests; any other NewsItem type throws ClassCastException.
        listeners.homeView.showNewsMessage((NewsMessage)item);
    }

}
