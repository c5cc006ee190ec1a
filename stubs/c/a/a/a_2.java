// Stand-in for the state-machine library the app was built on (not served by Maven Central): an action.
package c.a.a;

import java.util.Map;

/** Runs on entry, on exit or on a transition; a holds the params of the event that runs it. */
public abstract class a_2 {
    protected Map<String, Object> a;

    public abstract void a();
}
