// Stand-in for the state-machine library the app was built on (not served by Maven Central): an action.
package fsm.engine.core;

import java.util.Map;

/** Runs on entry, on exit or on a transition; context holds the params of the event that runs it. */
public abstract class Action {
    protected Map<String, Object> context;

    public abstract void execute();
}
