package com.rennofen.control.booking;

/**
 * When run, passes the action's a map to the owner's onEnter.
 */
final class CompositeEnterAction extends c.a.a.a_2 {
    private CompositeEventController owner;

    CompositeEnterAction(CompositeEventController owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        owner.onEnter(a);
    }
}
