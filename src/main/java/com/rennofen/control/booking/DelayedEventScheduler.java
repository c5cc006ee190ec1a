/*
 * Wraps each event in a DelayedEventTask and queues it on the given Handler with one fixed delay
 * for every event. The task runs on the Handler's thread. scheduleEvent returns the task so that
 * this same instance can be passed to cancelEvent.
 */
package com.rennofen.control.booking;

import android.os.Handler;

import fsm.engine.core.EventBus;
import java.util.Map;

/**
 * Posts events to a state machine after a delay.
 */
public class DelayedEventScheduler {

    static final String TAG = DelayedEventScheduler.class.getSimpleName();
    private final Handler handler;
    final long delayMillis;

    public DelayedEventScheduler(Handler handler, long delayMillis) {
        this.handler = handler;
        this.delayMillis = delayMillis;
    }

    public final Runnable scheduleEvent(EventBus eventBus, String eventName, Map<String, Object> eventParams) {
        Runnable delayedTask = new DelayedEventTask(this, eventName, eventBus, eventParams);
        handler.postDelayed(delayedTask, delayMillis);
        return delayedTask;
    }

    public final void cancelEvent(Runnable delayedTask) {
        // Removal matches by runnable instance; if the task has already run, nothing happens.
        handler.removeCallbacks(delayedTask);
    }
}
