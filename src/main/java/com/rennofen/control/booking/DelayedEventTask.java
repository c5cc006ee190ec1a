package com.rennofen.control.booking;

import fsm.engine.core.EventBus;
import java.util.Map;

/**
 * Sends eventName through eventBus when the handler runs this task. The params map is the caller's
 * own instance, so changes made before the delay ends are included.
 */
final class DelayedEventTask implements Runnable {
   private DelayedEventScheduler scheduler;
   private EventBus eventBus;
   private String eventName;
   private Map params;

   DelayedEventTask(DelayedEventScheduler scheduler, String eventName, EventBus eventBus, Map params) {
      this.scheduler = scheduler;
      this.eventName = eventName;
      this.eventBus = eventBus;
      this.params = params;
   }
   
   @Override
   public final void run() {
      eventBus.post(eventName, this.params);
   }
}
