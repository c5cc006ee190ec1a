package com.rennofen.control.booking;

import java.util.Map;

/**
 * Sends eventName through tracker when the handler runs this task. The params map is the caller's
 * own instance, so changes made before the delay ends are included.
 */
final class DelayedEventTask implements Runnable {
   private DelayedEventScheduler scheduler;
   private c.a.a.c_2 tracker;
   private String eventName;
   private Map params;

   DelayedEventTask(DelayedEventScheduler scheduler, String eventName, c.a.a.c_2 tracker, Map params) {
      this.scheduler = scheduler;
      this.eventName = eventName;
      this.tracker = tracker;
      this.params = params;
   }
   
   @Override
   public final void run() {
      String tag = DelayedEventScheduler.TAG;
      new StringBuilder("send out event: ").append(eventName).append(" after waited for: ")
            .append(scheduler.delayMillis).append(" milliseconds");
      tracker.a(eventName, this.params);
   }
}
