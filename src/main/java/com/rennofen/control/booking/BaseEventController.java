/*
 * Parallel state for the booking state machine that holds the shared model and map listeners and
 * passes its regions to ParallelState. The constructor registers a StateEnterAction and a
 * StateExitAction, which call the static onEnterState and onExitState hooks; both hooks have empty
 * bodies here.
 */
package com.rennofen.control.booking;

import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import fsm.engine.core.Action;
import fsm.engine.core.ParallelState;
import fsm.engine.core.State;
import fsm.engine.core.StateMachine;

/**
 * The overrides of onExit and onEnter route to addExitAction and addEnterAction, so their
 * results come back typed as ParallelState.
 */
public abstract class BaseEventController extends ParallelState {

    public final MobilityModel model;
    public final MapListeners listeners;

    @Override
    public final State onExit(Action action) {
        return addExitAction(action);
    }

    @Override
    public final State onEnter(Action action) {
        return addEnterAction(action);
    }

    protected static void onEnterState() {
    }

    protected static void onExitState() {
    }

    public final ParallelState addEnterAction(Action action) {
        return (ParallelState) super.onEnter(action);
    }

    private ParallelState addExitAction(Action action) {
        return (ParallelState) super.onExit(action);
    }

    public BaseEventController(String name, MobilityModel model, MapListeners listeners, StateMachine... regions) {
        super(name, regions);

        this.model = model;
        this.listeners = listeners;

        // Registered in the constructor, so every instance has these actions before any other
        // enter or exit action is added.
        addEnterAction(new StateEnterAction(this));
        addExitAction(new StateExitAction(this));
    }
}
