/*
 * When clicked, posts "news_closed" through the activity, then clears the stored view's click
 * listener, so later clicks on that view post nothing.
 */
package com.rennofen;

import android.view.View;

final class NewsCloseListener implements View.OnClickListener {
    
    private MainActivity activity;
    private View view;
    
    NewsCloseListener(MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }
    
    @Override
    public final void onClick(View v) {
        activity.post("news_closed");
        view.setOnClickListener(null);
    }
    
}
