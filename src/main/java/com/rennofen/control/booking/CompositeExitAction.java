package com.rennofen.control.booking;

/**
 * When run, passes the action's a map to the owner's onExit.
 */
final class CompositeExitAction extends c.a.a.a_2 {
    private CompositeEventController owner;

    CompositeExitAction(CompositeEventController owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        owner.onExit(a);
    }
}
