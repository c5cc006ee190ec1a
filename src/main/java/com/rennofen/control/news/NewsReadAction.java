package com.rennofen.control.news;

import c.a.a.a_2;

public final class NewsReadAction extends a_2 {

    private NewsState state;

    public NewsReadAction(NewsState state) {
        this.state = state;
    }

    @Override
    public final void a() {
        // Marks the item NewsState last stored as read in its stored content.
        state.content.markNewsAsRead(state.currentItem);
    }

}
