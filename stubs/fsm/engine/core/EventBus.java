// Stand-in for the state-machine library the app was built on (not served by Maven Central): an event sink.
package fsm.engine.core;

import java.util.Map;

/** Takes events by name, with or without params. */
public interface EventBus {
    void post(String event);

    void post(String event, Map<String, Object> params);
}
