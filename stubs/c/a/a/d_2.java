// Stand-in for the state-machine library the app was built on (not served by Maven Central): a guard.
package c.a.a;

import java.util.Map;

/** Lets a transition fire only when it returns true for the event's params. */
public interface d_2 {
    boolean a(Map<String, Object> params);
}
