/*
 * Composite state for the booking state machine that holds the shared model and map listeners and
 * passes its initial and child states to CompositeState. The constructor registers a
 * CompositeExitAction and a CompositeEnterAction, which forward the action context to the
 * protected onExit(Map) and onEnter(Map) hooks; both do nothing unless a subclass overrides them.
 * The final onEnter(Action) and onExit(Action) delegate to private adders that cast the result to
 * CompositeState.
 */
package com.rennofen.control.booking;

import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

import fsm.engine.core.Action;
import fsm.engine.core.CompositeState;
import fsm.engine.core.State;
import java.util.Map;

public class CompositeEventController extends CompositeState {

    protected final MobilityModel model;
    public final MapListeners listeners;

    @Override
    public final State onExit(Action action) {
        return addExitAction(action);
    }

    @Override
    public final State onEnter(Action action) {
        return addEnterAction(action);
    }

    public CompositeEventController(String name, MobilityModel model, MapListeners listeners, State initial,
            State... states) {
        super(name, initial, states);

        this.model = model;
        this.listeners = listeners;

        addEnterAction(new CompositeExitAction(this));
        addExitAction(new CompositeEnterAction(this));
    }

    protected void onEnter(Map<String, Object> argument) {
    }

    protected void onExit(Map<String, Object> argument) {
    }

    private CompositeState addEnterAction(Action action) {
        return (CompositeState) super.onEnter(action);
    }

    private CompositeState addExitAction(Action action) {
        return (CompositeState) super.onExit(action);
    }
}
