/*
 * Marks the item NewsState is showing as read in the content NewsState holds, both taken from its
 * last onExit.
 */
package com.rennofen.control.news;

import fsm.engine.core.Action;


public final class NewsReadAction extends Action {

    private NewsState state;

    public NewsReadAction(NewsState state) {
        this.state = state;
    }

    @Override
    public final void execute() {
        state.content.markNewsAsRead(state.currentItem);
    }

}
