/*
 * Posts exactly one event on entry: display_news with the next unread item and its content, or
 * no_unread_news. The static factories return the guards that tell a NewsPage from a NewsMessage
 * in the news param.
 */
package com.rennofen.control.news;

import com.rennofen.control.booking.EventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.Content;
import com.rennofen.model.v2.pojo.NewsItem;

import fsm.engine.core.Guard;
import java.util.Map;


/*
 * Dispatches the next unread news item of the content, or reports that there is none.
 */
public class CheckingNewsState extends EventController {

    private static final String TAG = CheckingNewsState.class.getSimpleName();

    public CheckingNewsState(MobilityModel model, MapListeners listeners) {
        super("checking_news", model, listeners);
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {
        // The content comes from the location configuration param and must be present.
        Content content = EventParams.getLocationConfiguration(params);
        if (content.hasUnreadNews()) {
            NewsItem nextNews = content.getNextUnreadNewsItem();
            // The fresh params carry only the item and its content, so the next state gets both
            // without the rest of this event's params.
            Map<String, Object> newsParams = EventParams.newParams();
            EventParams.setNews(newsParams, nextNews);
            EventParams.setLocationConfiguration(newsParams, content);
            getStateMachine().post("display_news", newsParams);
        }
        else
            getStateMachine().post("no_unread_news");
    }

    public static Guard newsPageCondition() {
        return new NewsPageCondition();
    }

    public static Guard newsMessageCondition() {
        return new NewsMessageCondition();
    }
}
