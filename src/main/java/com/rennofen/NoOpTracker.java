package com.rennofen;

import c.a.a.c_2;

import java.util.Map;

/**
 * Both tracking calls are discarded; TrackerFactory uses this when no tracker was supplied.
 */
final class NoOpTracker implements c_2 {
    
    NoOpTracker(AppModule appModule) {
    }
    
    @Override
    public final void a(String event) {
    }
    
    @Override
    public final void a(String event, Map<String, Object> params) {
    }
    
}
