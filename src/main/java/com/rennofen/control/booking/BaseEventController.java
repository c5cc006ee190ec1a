package com.rennofen.control.booking;

import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

/**
 * The overrides of b and c route to the private helpers, so their results come back typed as
 * c.a.a.f.
 */
public abstract class BaseEventController extends c.a.a.f {

    public final MobilityModel model;
    public final MapListeners repository;

    @Override
    public final c.a.a.g b(c.a.a.a_2 action) {
        return addExitAction(action);
    }

    @Override
    public final c.a.a.g c(c.a.a.a_2 action) {
        return addEnterAction(action);
    }

    protected static void onEnterState() {
    }

    protected static void onExitState() {
    }

    public final c.a.a.f addEnterAction(c.a.a.a_2 action) {
        return (c.a.a.f) super.c(action);
    }

    private c.a.a.f addExitAction(c.a.a.a_2 action) {
        return (c.a.a.f) super.b(action);
    }

    /**
     * A StateEnterAction and a StateExitAction are registered on every instance during
     * construction.
     */
    public BaseEventController(String name, MobilityModel model, MapListeners repository, c.a.a.h... predicates) {
        super(name, predicates);

        this.model = model;
        this.repository = repository;

        addEnterAction(new StateEnterAction(this));
        addExitAction(new StateExitAction(this));
    }
}
