package com.rennofen.control.booking;

import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

import java.util.Map;

/**
 * The overrides of a, b and c cast the superclass result to EventController so calls can chain.
 * The cast throws ClassCastException if the superclass returns any other type.
 */
public abstract class EventController extends c.a.a.g {

    public final MobilityModel model;
    public final MapListeners repository;

    @Override
    public final c.a.a.g a(String eventName, c.a.a.g to, c.a.a.k hops) {
        return (EventController) super.a(eventName, to, hops);
    }

    @Override
    public final c.a.a.g b(c.a.a.a_2 action) {
        return addExitAction(action);
    }

    @Override
    public final c.a.a.g b(String eventName, c.a.a.g to, c.a.a.k hops, c.a.a.a_2 action) {
        return then(eventName, to, hops, action);
    }

    @Override
    public final c.a.a.g b(String eventName, c.a.a.g to, c.a.a.k hops, c.a.a.a_2 action, c.a.a.d_2 predicate) {
        return then(eventName, to, hops, action, predicate);
    }

    @Override
    public final c.a.a.g b(String eventName, c.a.a.g to, c.a.a.k hops, c.a.a.d_2 predicate) {
        return then(eventName, to, hops, predicate);
    }

    @Override
    public final c.a.a.g c(c.a.a.a_2 action) {
        return addEnterAction(action);
    }

    /**
     * @param name         controller name.
     * @param model        data model.
     * @param repositories listeners.
     */
    public EventController(String name, MobilityModel model, MapListeners repositories) {
        super(name);

        this.model = model;
        this.repository = repositories;

        addEnterAction(new ControllerEnterAction(this));
        addExitAction(new ControllerExitAction(this));

    }

    /**
     * Receives the map the action holds as a. The default does nothing.
     */
    protected void onEnter(Map<String, Object> argument) {

    }

    protected void onExit(Map<String, Object> argument) {

    }

    public final EventController addEnterAction(c.a.a.a_2 action) {
        return (EventController) super.c(action);
    }

    private EventController addExitAction(c.a.a.a_2 action) {
        return (EventController) super.b(action);
    }

    public final EventController then(String eventName, c.a.a.g to, c.a.a.k hops, c.a.a.d_2 predicate) {
        return (EventController) super.b(eventName, to, hops, predicate);
    }

    public final EventController then(String eventName, c.a.a.g to, c.a.a.k hops, c.a.a.a_2 action) {
        return (EventController) super.b(eventName, to, hops, action);
    }

    public final EventController then(String eventName, c.a.a.g to, c.a.a.k hops, c.a.a.a_2 action, c.a.a.d_2 predicate) {
        return (EventController) super.b(eventName, to, hops, action, predicate);
    }
}
