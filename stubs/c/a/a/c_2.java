// Stand-in for the state-machine library the app was built on (not served by Maven Central): an event sink.
package c.a.a;

import java.util.Map;

/** Takes events by name, with or without params. */
public interface c_2 {
    void a(String event);

    void a(String event, Map<String, Object> params);
}
