/*
 * Action that EventController's constructor registers as an enter action; it hands its context map
 * to the owner's onEnter(Map) hook.
 */
package com.rennofen.control.booking;

import fsm.engine.core.Action;

final class ControllerEnterAction extends Action {
    private EventController owner;

    ControllerEnterAction(EventController owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        owner.onEnter(context);
    }
}
