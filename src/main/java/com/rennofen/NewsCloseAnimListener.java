/*
 * When clicked, slides the given view out against the activity's drawer layout and posts
 * "news_closed" through activity.applicationRegion.
 */
package com.rennofen;

import android.view.View;

import com.rennofen.ui.animation.ViewAnimations;

final class NewsCloseAnimListener implements View.OnClickListener {
    
    private MainActivity activity;
    private View view;
    
    NewsCloseAnimListener(MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }
    
    @Override
    public final void onClick(View v) {
        // start is called on the animation that slideOut returns, so it begins at once.
        ViewAnimations.slideOut(view, activity.drawerLayout, 100L).start();
        activity.applicationRegion.post("news_closed");
    }
    
}
