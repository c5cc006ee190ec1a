// Stand-in for the state-machine library the app was built on (not served by Maven Central): a state.
package c.a.a;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A state with enter and exit actions and transitions by event name. The registration methods
 * return this state, so calls chain.
 */
public class g<T> {
    final String name;
    /** The region this state is in; set when a region, composite or parallel state takes it. */
    h owner;
    private final List<a_2> enterActions = new ArrayList<a_2>();
    private final List<a_2> exitActions = new ArrayList<a_2>();
    private final List<Transition> transitions = new ArrayList<Transition>();

    public g(String name) {
        this.name = name;
    }

    public g a(String event, g target, k kind) {
        transitions.add(new Transition(event, target, kind, null, null));
        return this;
    }

    public g b(String event, g target, k kind, a_2 action) {
        transitions.add(new Transition(event, target, kind, action, null));
        return this;
    }

    public g b(String event, g target, k kind, d_2 guard) {
        transitions.add(new Transition(event, target, kind, null, guard));
        return this;
    }

    public g b(String event, g target, k kind, a_2 action, d_2 guard) {
        transitions.add(new Transition(event, target, kind, action, guard));
        return this;
    }

    /** Adds an enter action. */
    public g c(a_2 action) {
        enterActions.add(action);
        return this;
    }

    /** Adds an exit action. */
    public g b(a_2 action) {
        exitActions.add(action);
        return this;
    }

    /** The root state machine, which takes the events of every state below it. */
    public h f() {
        return owner == null ? null : owner.root();
    }

    /** Offers the event to this state; true when a transition took it. */
    boolean handle(String event, Map<String, Object> params) {
        for (Transition t : transitions) {
            if (t.event.equals(event) && (t.guard == null || t.guard.a(params))) {
                fire(t, params);
                return true;
            }
        }
        return false;
    }

    /**
     * INTERNAL runs the action only. EXTERNAL exits up to the lowest region holding both ends and
     * enters down to the target; LOCAL, with the target below this state, only switches this
     * state's region on the way to it. The one params map goes through exit, action and entry.
     */
    private void fire(Transition t, Map<String, Object> params) {
        if (t.kind == k.c) {
            run(t.action, params);
            return;
        }
        h region = null;
        if (t.kind == k.b) {
            for (g x = t.target; x != null && x.owner != null && region == null; x = x.owner.parent) {
                if (x.owner.parent == this) region = x.owner;
            }
        }
        if (region == null) {
            region = owner;
            while (!t.target.in(region)) region = region.parent.owner;
        }
        region.active.exit(params);
        run(t.action, params);
        region.enter(t.target, params);
    }

    /** True when this state, or a state holding it, is in the region. */
    final boolean in(h region) {
        for (g x = this; x != null && x.owner != null; x = x.owner.parent) {
            if (x.owner == region) return true;
        }
        return false;
    }

    /** Runs the enter actions; composite and parallel states then enter their regions towards target. */
    void enter(g target, Map<String, Object> params) {
        for (a_2 action : enterActions) run(action, params);
    }

    /** Composite and parallel states exit their regions first; then the exit actions run. */
    void exit(Map<String, Object> params) {
        for (a_2 action : exitActions) run(action, params);
        owner.active = null;
    }

    static void run(a_2 action, Map<String, Object> params) {
        if (action != null) {
            action.a = params;
            action.a();
        }
    }

    private static final class Transition {
        final String event;
        final g target;
        final k kind;
        final a_2 action;
        final d_2 guard;

        Transition(String event, g target, k kind, a_2 action, d_2 guard) {
            this.event = event;
            this.target = target;
            this.kind = kind;
            this.action = action;
            this.guard = guard;
        }
    }
}
