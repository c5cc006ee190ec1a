package com.rennofen.control.booking;

/**
 * Runs the static BaseEventController.onExitState, which is shared by all owners.
 */
final class StateExitAction extends c.a.a.a_2 {
    private BaseEventController owner;

    StateExitAction(BaseEventController owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        BaseEventController.onExitState();
    }
}
