/*
 * Forwards every click to the activity's onBackPressed, so the clicked view acts like the back
 * button.
 */
package com.rennofen;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    
    private MainActivity activity;
    
    BackClickListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
    
}
