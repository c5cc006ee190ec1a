/*
 * Consumes every long click by returning true, so no further long-click handling follows.
 */
package com.rennofen.booking.ui;

import android.view.View;

final class SwallowLongClickListener implements View.OnLongClickListener {
    SwallowLongClickListener(ProviderPromotionFragment host) {
    }

    public final boolean onLongClick(View view) {
        return true;
    }
}
