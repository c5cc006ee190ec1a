package com.rennofen;

/**
 * When run, passes the stored message to activity.a; nothing is displayed here.
 */
final class ShowMessageRunnable implements Runnable {
    
    private MainActivity activity;
    private String message;
    
    ShowMessageRunnable(MainActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }
    
    @Override
    public final void run() {
        activity.a(message);
    }
    
}
