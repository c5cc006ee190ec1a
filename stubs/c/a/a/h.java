// Stand-in for the state-machine library the app was built on (not served by Maven Central): a state machine (region).
package c.a.a;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * A region: one active state out of its states. The root region is the state machine: it queues
 * every event (from any state below it) and handles them one at a time, in order.
 */
public class h implements c_2 {
    public static final Log a = new Log();
    /** The name, for logs. */
    public final String c;
    /** The initial state. */
    public final g d;
    /** Set while events are handled; events sent meanwhile wait in the queue. */
    public boolean f;
    /** The composite or parallel state this region belongs to; null for the root. */
    g parent;
    g active;
    private final ArrayDeque<Object[]> queue = new ArrayDeque<Object[]>();

    public h(String name, g initial, g[] states) {
        this.c = name;
        this.d = initial;
        for (g state : states) state.owner = this;
        if (initial != null) initial.owner = this;
    }

    public h(g initial) {
        this(null, initial, new g[0]);
    }

    h root() {
        h region = this;
        while (region.parent != null && region.parent.owner != null) region = region.parent.owner;
        return region;
    }

    @Override
    public void a(String event) {
        a(event, new HashMap<String, Object>());
    }

    /** Queues the event at the root; dropped before init and after teardown. */
    @Override
    public synchronized void a(String event, Map<String, Object> params) {
        h root = root();
        if (root != this) {
            root.a(event, params);
        } else if (active != null) {
            queue.add(new Object[]{event, params == null ? new HashMap<String, Object>() : params});
            if (!f) a();
        }
    }

    /** Handles the queued events, each to completion before the next. */
    @SuppressWarnings("unchecked")
    public synchronized void a() {
        f = true;
        try {
            for (Object[] e; (e = queue.poll()) != null && active != null; ) {
                active.handle((String) e[0], (Map<String, Object>) e[1]);
            }
        } finally {
            f = false;
        }
    }

    /** Exits from (if given), then enters to and the initial states below it. */
    public void a(g from, g to, Map<String, Object> params) {
        if (from != null) from.exit(params);
        enter(to, params);
    }

    /** Teardown: exits every active state with the params and leaves the machine uninitialised. */
    public synchronized void a(Map<String, Object> params) {
        f = true;
        if (active != null) active.exit(params);
        queue.clear();
        f = false;
    }

    /** Enters the state of this region that is, or holds, target; the initial state if none is. */
    void enter(g target, Map<String, Object> params) {
        g state = d;
        for (g x = target; x != null && x.owner != null; x = x.owner.parent) {
            if (x.owner == this) state = x;
        }
        active = state;
        state.enter(target, params);
    }

    /** The log behind h.a. */
    public static final class Log {
        public void debug(String line) {
            Logger.getLogger("c.a.a").fine(line);
        }
    }
}
