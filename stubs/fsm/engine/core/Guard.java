// Stand-in for the state-machine library the app was built on (not served by Maven Central): a guard.
package fsm.engine.core;

import java.util.Map;

/** Lets a transition fire only when it returns true for the event's params. */
public interface Guard {
    boolean matches(Map<String, Object> params);
}
