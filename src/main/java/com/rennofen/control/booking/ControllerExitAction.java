package com.rennofen.control.booking;

/**
 * When run, passes the action's a map to the owner's onExit.
 */
final class ControllerExitAction extends c.a.a.a_2 {
    private EventController owner;

    ControllerExitAction(EventController owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        owner.onExit(a);
    }
}
