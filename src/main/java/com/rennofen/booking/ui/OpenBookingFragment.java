/*
 * Shows an open booking: the vehicle name, the licence plate when there is one, the provider's
 * small icon, and a countdown in whole minutes to the check-in end, which CountdownTask writes
 * into countdownView. The task starts in onCreateView and is cancelled in onDestroyView, so it
 * lives with the view. The cancel and unlock buttons post events carrying the booking on the
 * listener. listener and booking are set only by newInstance.
 */
package com.rennofen.booking.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennofen.R;
import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.Booking;
import com.rennofen.model.v2.pojo.Vehicle;
import com.squareup.picasso.Picasso;


import fsm.engine.core.EventBus;
import java.util.HashMap;
import java.util.Map;

public class OpenBookingFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = OpenBookingFragment.class.getSimpleName();
    /**
     * Package-visible so CountdownTask can set its text from onProgressUpdate.
     */
    TextView countdownView;
    private View progressView;
    private CountdownTask countdownTask;
    EventBus listener;
    Booking booking;

    public static OpenBookingFragment newInstance(EventBus listener, Booking booking) {
        OpenBookingFragment fragment = new OpenBookingFragment();
        fragment.listener = listener;
        fragment.booking = booking;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.booking_details, null);

        view.findViewById(R.id.btn_vehicle_booking_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_vehicle_booking_unlock).setOnClickListener(this);

        final TextView displayNameView = (TextView) view.findViewById(R.id.tv_vehicle_booking_display_name);
        Vehicle vehicle = booking.getVehicle();
        displayNameView.setText(vehicle.getDisplayName());

        // A null or empty plate hides the whole plate container instead of leaving an empty label.
        if (vehicle != null && vehicle.getLicensePlate() != null && !vehicle.getLicensePlate().isEmpty()) {
            ((TextView) view.findViewById(R.id.tv_licence_plate)).setText(vehicle.getLicensePlate());
        } else {
            view.findViewById(R.id.licence_plate).setVisibility(View.GONE);
        }

        progressView = view.findViewById(R.id.pb_vehicle_booking_progress);
        // The progress indicator starts hidden.
        progressView.setVisibility(View.GONE);

        countdownView = (TextView) view.findViewById(R.id.tv_booking_details_countdown);
        countdownTask = new CountdownTask(this, booking.getCheckInEnd().toDate());
        // Running on the thread pool executor keeps this long loop from holding the default serial
        // executor that other AsyncTasks share.
        countdownTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        final TextView distanceView = (TextView) view.findViewById(R.id.tv_vehicle_booking_display_distance);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The icon is loaded again on every resume. A null URL skips the load and leaves the view
        // as it is.
        String url = booking.getVehicle().getLocalProvider().getIconSmall();

        // Only attempt to load the image if we have a valid url
        if (url != null) {
            ImageView iconView = (ImageView) getView().findViewById(R.id.iv_vehicle_booking_provider_icon);
            Picasso.with(getActivity()).load(url).into(iconView, null);
        }
    }

    @Override
    public void onDestroyView() {
        // cancel(true) interrupts the task's thread, and progress published after cancellation no
        // longer reaches onProgressUpdate.
        countdownTask.cancel(true);
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        Map<String, Object> params = new HashMap<String, Object>();

        // Other view ids are ignored, since only these two buttons set this listener.
        switch (view.getId()) {
            case R.id.btn_vehicle_booking_cancel:
                EventParams.setBooking(params, booking);
                listener.post("cancel_button_tapped", params);
                break;
            case R.id.btn_vehicle_booking_unlock:
                EventParams.setBooking(params, booking);
                listener.post("unlock_button_tapped", params);
                break;
        }
    }

}
