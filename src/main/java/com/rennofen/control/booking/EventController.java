package com.rennofen.control.booking;

import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

import fsm.engine.core.Action;
import fsm.engine.core.Guard;
import fsm.engine.core.State;
import fsm.engine.core.TransitionType;
import java.util.Map;

/**
 * The overrides of addTransition, onEnter and onExit cast the superclass result to
 * EventController so calls can chain.
 * The cast throws ClassCastException if the superclass returns any other type.
 */
public abstract class EventController extends State {

    public final MobilityModel model;
    public final MapListeners listeners;

    @Override
    public final State addTransition(String eventName, State to, TransitionType type) {
        return (EventController) super.addTransition(eventName, to, type);
    }

    @Override
    public final State onExit(Action action) {
        return addExitAction(action);
    }

    @Override
    public final State addTransition(String eventName, State to, TransitionType type, Action action) {
        return then(eventName, to, type, action);
    }

    @Override
    public final State addTransition(String eventName, State to, TransitionType type, Action action, Guard predicate) {
        return then(eventName, to, type, action, predicate);
    }

    @Override
    public final State addTransition(String eventName, State to, TransitionType type, Guard predicate) {
        return then(eventName, to, type, predicate);
    }

    @Override
    public final State onEnter(Action action) {
        return addEnterAction(action);
    }

    /**
     * @param name      controller name.
     * @param model     data model.
     * @param listeners home view, map view and callbacks.
     */
    public EventController(String name, MobilityModel model, MapListeners listeners) {
        super(name);

        this.model = model;
        this.listeners = listeners;

        addEnterAction(new ControllerEnterAction(this));
        addExitAction(new ControllerExitAction(this));

    }

    /**
     * Receives the map the action holds as context. The default does nothing.
     */
    protected void onEnter(Map<String, Object> argument) {

    }

    protected void onExit(Map<String, Object> argument) {

    }

    public final EventController addEnterAction(Action action) {
        return (EventController) super.onEnter(action);
    }

    private EventController addExitAction(Action action) {
        return (EventController) super.onExit(action);
    }

    public final EventController then(String eventName, State to, TransitionType type, Guard predicate) {
        return (EventController) super.addTransition(eventName, to, type, predicate);
    }

    public final EventController then(String eventName, State to, TransitionType type, Action action) {
        return (EventController) super.addTransition(eventName, to, type, action);
    }

    public final EventController then(String eventName, State to, TransitionType type, Action action, Guard predicate) {
        return (EventController) super.addTransition(eventName, to, type, action, predicate);
    }
}
