package com.rennofen.control.booking;

import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

import java.util.Map;

/**
 * Built from an initial state plus further states. Subclasses react by overriding onEnter and
 * onExit, the same way as EventController.
 */
public class CompositeEventController extends c.a.a.j {

    protected final MobilityModel model;
    public final MapListeners repository;

    @Override
    public final c.a.a.g b(c.a.a.a_2 action) {
        return addExitAction(action);
    }

    @Override
    public final c.a.a.g c(c.a.a.a_2 action) {
        return addEnterAction(action);
    }

    public CompositeEventController(String name, MobilityModel model, MapListeners repositories, c.a.a.g initial, c.a.a.g... states) {
        super(name, initial, states);

        this.model = model;
        this.repository = repositories;

        // The two actions registered here deliver onExit and onEnter to this instance.
        addEnterAction(new CompositeExitAction(this));
        addExitAction(new CompositeEnterAction(this));
    }

    protected void onEnter(Map<String, Object> argument) {
    }

    protected void onExit(Map<String, Object> argument) {
    }

    private c.a.a.j addEnterAction(c.a.a.a_2 action) {
        return (c.a.a.j) super.c(action);
    }

    private c.a.a.j addExitAction(c.a.a.a_2 action) {
        return (c.a.a.j) super.b(action);
    }
}
