// Stand-in for the state-machine library the app was built on (not served by Maven Central): a state.
package fsm.engine.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A state with enter and exit actions and transitions by event name. The registration methods
 * return this state, so calls chain.
 */
public class State<T> {
    final String name;
    /** The region this state is in; set when a region, composite or parallel state takes it. */
    StateMachine owner;
    private final List<Action> enterActions = new ArrayList<Action>();
    private final List<Action> exitActions = new ArrayList<Action>();
    private final List<Transition> transitions = new ArrayList<Transition>();

    public State(String name) {
        this.name = name;
    }

    public State addTransition(String event, State target, TransitionType kind) {
        transitions.add(new Transition(event, target, kind, null, null));
        return this;
    }

    public State addTransition(String event, State target, TransitionType kind, Action action) {
        transitions.add(new Transition(event, target, kind, action, null));
        return this;
    }

    public State addTransition(String event, State target, TransitionType kind, Guard guard) {
        transitions.add(new Transition(event, target, kind, null, guard));
        return this;
    }

    public State addTransition(String event, State target, TransitionType kind, Action action, Guard guard) {
        transitions.add(new Transition(event, target, kind, action, guard));
        return this;
    }

    /** Adds an enter action. */
    public State onEnter(Action action) {
        enterActions.add(action);
        return this;
    }

    /** Adds an exit action. */
    public State onExit(Action action) {
        exitActions.add(action);
        return this;
    }

    /** The root state machine, which takes the events of every state below it. */
    public StateMachine getStateMachine() {
        return owner == null ? null : owner.root();
    }

    /** Offers the event to this state; true when a transition took it. */
    boolean handle(String event, Map<String, Object> params) {
        for (Transition t : transitions) {
            if (t.event.equals(event) && (t.guard == null || t.guard.matches(params))) {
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
        if (t.kind == TransitionType.INTERNAL) {
            run(t.action, params);
            return;
        }
        StateMachine region = null;
        if (t.kind == TransitionType.LOCAL) {
            for (State x = t.target; x != null && x.owner != null && region == null; x = x.owner.parent) {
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
    final boolean in(StateMachine region) {
        for (State x = this; x != null && x.owner != null; x = x.owner.parent) {
            if (x.owner == region) return true;
        }
        return false;
    }

    /** Runs the enter actions; composite and parallel states then enter their regions towards target. */
    void enter(State target, Map<String, Object> params) {
        for (Action action : enterActions) run(action, params);
    }

    /** Composite and parallel states exit their regions first; then the exit actions run. */
    void exit(Map<String, Object> params) {
        for (Action action : exitActions) run(action, params);
        owner.active = null;
    }

    static void run(Action action, Map<String, Object> params) {
        if (action != null) {
            action.context = params;
            action.execute();
        }
    }

    private static final class Transition {
        final String event;
        final State target;
        final TransitionType kind;
        final Action action;
        final Guard guard;

        Transition(String event, State target, TransitionType kind, Action action, Guard guard) {
            this.event = event;
            this.target = target;
            this.kind = kind;
            this.action = action;
            this.guard = guard;
        }
    }
}
