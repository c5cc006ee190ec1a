/*
 * Shows a news page in the home view's page mode and leaves that mode on exit. onEnter switches to
 * page mode before showing the page.
 */
package com.rennofen.control.news;

import com.rennofen.control.booking.EventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.NewsItem;
import com.rennofen.model.v2.pojo.NewsPage;

import java.util.Map;

public class NewsWebViewState extends EventController {

    private static final String TAG = NewsWebViewState.class.getSimpleName();

    public NewsWebViewState(MobilityModel model, MapListeners listeners) {
        super("displaying_news_in_webview", model, listeners);
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {
        NewsItem item = EventParams.getNews(params);
        listeners.homeView.enterNewsPageMode();
        // The cast requires a NewsPage, which is what NewsPageCondition tests; any other item type
        // throws ClassCastException.
        listeners.homeView.showNewsPage((NewsPage) item);
    }

    @Override
    protected final void onExit(Map<String, Object> params) {
        listeners.homeView.leaveNewsPageMode();
    }

}
