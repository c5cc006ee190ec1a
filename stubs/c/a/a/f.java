// Stand-in for the state-machine library the app was built on (not served by Maven Central): a parallel state.
package c.a.a;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** A state whose regions are all active at once: each of them gets every event. */
public class f extends g<f> {
    private List<h> regions = new ArrayList<h>();

    public f(String name, h... regions) {
        super(name);
        a(Arrays.asList(regions));
    }

    /** Replaces the regions; they are entered the next time this state is. */
    public void a(List<h> regions) {
        this.regions = new ArrayList<h>(regions);
        for (h region : regions) region.parent = this;
    }

    /** Every region gets the event; this state's own transitions only when none took it. */
    @Override
    boolean handle(String event, Map<String, Object> params) {
        boolean handled = false;
        for (h region : new ArrayList<h>(regions)) {
            if (regions.contains(region) && region.active != null) {
                handled |= region.active.handle(event, params);
            }
        }
        return handled || super.handle(event, params);
    }

    @Override
    void enter(g target, Map<String, Object> params) {
        super.enter(target, params);
        for (h region : regions) region.enter(target, params);
    }

    @Override
    void exit(Map<String, Object> params) {
        for (h region : regions) {
            if (region.active != null) region.active.exit(params);
        }
        super.exit(params);
    }
}
