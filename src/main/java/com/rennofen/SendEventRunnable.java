/*
 * Keeps an event name and parameters given at construction and passes them to activity.post when
 * run, so the post can be scheduled as a Runnable.
 */
package com.rennofen;

import java.util.Map;

final class SendEventRunnable implements Runnable {
    
    private MainActivity activity;
    private String event;
    private Map params;
    
    SendEventRunnable(MainActivity activity, String event, Map params) {
        this.activity = activity;
        this.event = event;
        this.params = params;
    }
    
    @Override
    public final void run() {
        activity.post(event, params);
    }
    
}
