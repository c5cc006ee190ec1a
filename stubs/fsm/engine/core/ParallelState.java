// Stand-in for the state-machine library the app was built on (not served by Maven Central): a parallel state.
package fsm.engine.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** A state whose regions are all active at once: each of them gets every event. */
public class ParallelState extends State<ParallelState> {
    private List<StateMachine> regions = new ArrayList<StateMachine>();

    public ParallelState(String name, StateMachine... regions) {
        super(name);
        setRegions(Arrays.asList(regions));
    }

    /** Replaces the regions; they are entered the next time this state is. */
    public void setRegions(List<StateMachine> regions) {
        this.regions = new ArrayList<StateMachine>(regions);
        for (StateMachine region : regions) region.parent = this;
    }

    /** Every region gets the event; this state's own transitions only when none took it. */
    @Override
    boolean handle(String event, Map<String, Object> params) {
        boolean handled = false;
        for (StateMachine region : new ArrayList<StateMachine>(regions)) {
            if (regions.contains(region) && region.active != null) {
                handled |= region.active.handle(event, params);
            }
        }
        return handled || super.handle(event, params);
    }

    @Override
    void enter(State target, Map<String, Object> params) {
        super.enter(target, params);
        for (StateMachine region : regions) region.enter(target, params);
    }

    @Override
    void exit(Map<String, Object> params) {
        for (StateMachine region : regions) {
            if (region.active != null) region.active.exit(params);
        }
        super.exit(params);
    }
}
