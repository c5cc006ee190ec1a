/*
 * Posts "book_button_tapped" on the fragment's listener when clicked. The posted map is new and
 * carries the fragment's vehicle; the vehicle and listener are read at click time.
 */
package com.rennofen.booking.ui;

import android.view.View;

import com.rennofen.control.booking.EventParams;

import java.util.Map;

final class BookingButtonClickListener implements View.OnClickListener {
    private BookingDetailsFragment fragment;

    BookingButtonClickListener(BookingDetailsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        Map<String, Object> params = EventParams.newParams();
        EventParams.setVehicle(params, fragment.vehicle);
        fragment.listener.post("book_button_tapped", params);
    }
}
