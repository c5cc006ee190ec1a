// Stand-in for the state-machine library the app was built on (not served by Maven Central): a composite state.
package fsm.engine.core;

import java.util.Map;

/** A state holding one region of substates: its active substate gets each event first. */
public class CompositeState extends State<CompositeState> {
    private final StateMachine region;

    public CompositeState(String name, State initial, State... states) {
        super(name);
        region = new StateMachine(name, initial, states);
        region.parent = this;
    }

    @Override
    boolean handle(String event, Map<String, Object> params) {
        return region.active != null && region.active.handle(event, params) || super.handle(event, params);
    }

    @Override
    void enter(State target, Map<String, Object> params) {
        super.enter(target, params);
        region.enter(target, params);
    }

    @Override
    void exit(Map<String, Object> params) {
        if (region.active != null) region.active.exit(params);
        super.exit(params);
    }
}
