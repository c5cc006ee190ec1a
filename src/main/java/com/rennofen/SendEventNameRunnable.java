package com.rennofen;

/**
 * When run, passes the stored event name to activity.post; nothing is displayed here.
 */
final class SendEventNameRunnable implements Runnable {
    
    private MainActivity activity;
    private String eventName;
    
    SendEventNameRunnable(MainActivity activity, String eventName) {
        this.activity = activity;
        this.eventName = eventName;
    }
    
    @Override
    public final void run() {
        activity.post(eventName);
    }
    
}
