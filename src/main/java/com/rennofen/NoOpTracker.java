package com.rennofen;


import fsm.engine.core.EventBus;
import java.util.Map;

/**
 * Both tracking calls are discarded; EventBusFactory uses this when no event bus was supplied.
 */
final class NoOpTracker implements EventBus {
    
    NoOpTracker(AppModule appModule) {
    }
    
    @Override
    public final void post(String event) {
    }
    
    @Override
    public final void post(String event, Map<String, Object> params) {
    }
    
}
