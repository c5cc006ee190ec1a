package com.rennofen.control.booking;

/**
 * Runs the static BaseEventController.onEnterState, which is shared by all owners.
 */
final class StateEnterAction extends c.a.a.a_2 {
    private BaseEventController owner;

    StateEnterAction(BaseEventController owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        BaseEventController.onEnterState();
    }
}
