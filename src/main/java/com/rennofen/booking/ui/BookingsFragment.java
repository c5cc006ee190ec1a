/*
 * Shows the account's completed bookings in a list and turns a tap on a row into a
 * show_booking_details event on the bus. The factory stores the bus and model before any view
 * exists, onCreateView reads the model to build the adapter, and each click reads the tapped
 * booking back out of that adapter.
 */
package com.rennofen.booking.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rennofen.R;
import com.rennofen.adapters.BookingHistoryAdapter;
import com.rennofen.control.booking.EventParams;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.Booking;

import fsm.engine.core.EventBus;
import java.util.List;
import java.util.Map;


public class BookingsFragment extends Fragment implements AdapterView.OnItemClickListener {

    static final String TAG = BookingsFragment.class.getSimpleName();

    ListView listView;
    MobilityModel account;
    private EventBus listener;

    /**
     * Both fields are set only here, so onCreateView and onItemClick rely on the fragment coming
     * from this factory rather than the plain constructor.
     */
    public static BookingsFragment newInstance(EventBus listener, MobilityModel account) {
        BookingsFragment fragment = new BookingsFragment();
        fragment.account = account;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.simple_bookings_fragment, null);
        listView = (ListView) v.findViewById(R.id.lv_simple_bookings_list);
        // Only COMPLETED bookings are listed; MainScreenPresenter.refreshBookings rebuilds the
        // adapter with the same filter.
        List<Booking> list = account.getBookingsByStatus(Booking.Status.COMPLETED);
        listView.setAdapter(new BookingHistoryAdapter(account, list));
        listView.setOnItemClickListener(this);
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // The cast assumes BookingHistoryAdapter returns Booking objects for its rows.
        Booking booking = (Booking) parent.getItemAtPosition(position);

        Map<String, Object> map = EventParams.newParams();
        EventParams.setBooking(map, booking);

        listener.post("show_booking_details", map);
    }
}
