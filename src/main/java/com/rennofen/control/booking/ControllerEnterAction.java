package com.rennofen.control.booking;

/**
 * When run, passes the action's a map to the owner's onEnter.
 */
final class ControllerEnterAction extends c.a.a.a_2 {
    private EventController owner;

    ControllerEnterAction(EventController owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        owner.onEnter(a);
    }
}
