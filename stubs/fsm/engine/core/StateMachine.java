// Stand-in for the state-machine library the app was built on (not served by Maven Central): a state machine (region).
package fsm.engine.core;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * A region: one active state out of its states. The root region is the state machine: it queues
 * every event (from any state below it) and handles them one at a time, in order.
 */
public class StateMachine implements EventBus {
    public static final Log LOG = new Log();
    /** The name, for logs. */
    public final String name;
    /** The initial state. */
    public final State initialState;
    /** Set while events are handled; events sent meanwhile wait in the queue. */
    public boolean processing;
    /** The composite or parallel state this region belongs to; null for the root. */
    State parent;
    State active;
    private final ArrayDeque<Object[]> queue = new ArrayDeque<Object[]>();

    public StateMachine(String name, State initial, State[] states) {
        this.name = name;
        this.initialState = initial;
        for (State state : states) state.owner = this;
        if (initial != null) initial.owner = this;
    }

    public StateMachine(State initial) {
        this(null, initial, new State[0]);
    }

    StateMachine root() {
        StateMachine region = this;
        while (region.parent != null && region.parent.owner != null) region = region.parent.owner;
        return region;
    }

    @Override
    public void post(String event) {
        post(event, new HashMap<String, Object>());
    }

    /** Queues the event at the root; dropped before init and after teardown. */
    @Override
    public synchronized void post(String event, Map<String, Object> params) {
        StateMachine root = root();
        if (root != this) {
            root.post(event, params);
        } else if (active != null) {
            queue.add(new Object[]{event, params == null ? new HashMap<String, Object>() : params});
            if (!processing) processEvents();
        }
    }

    /** Handles the queued events, each to completion before the next. */
    @SuppressWarnings("unchecked")
    public synchronized void processEvents() {
        processing = true;
        try {
            for (Object[] e; (e = queue.poll()) != null && active != null; ) {
                active.handle((String) e[0], (Map<String, Object>) e[1]);
            }
        } finally {
            processing = false;
        }
    }

    /** Exits from (if given), then enters to and the initial states below it. */
    public void transition(State from, State to, Map<String, Object> params) {
        if (from != null) from.exit(params);
        enter(to, params);
    }

    /** Teardown: exits every active state with the params and leaves the machine uninitialised. */
    public synchronized void terminate(Map<String, Object> params) {
        processing = true;
        if (active != null) active.exit(params);
        queue.clear();
        processing = false;
    }

    /** Enters the state of this region that is, or holds, target; the initial state if none is. */
    void enter(State target, Map<String, Object> params) {
        State state = initialState;
        for (State x = target; x != null && x.owner != null; x = x.owner.parent) {
            if (x.owner == this) state = x;
        }
        active = state;
        state.enter(target, params);
    }

    /** The log behind LOG. */
    public static final class Log {
        public void debug(String line) {
            Logger.getLogger("fsm.engine.core").fine(line);
        }
    }
}
