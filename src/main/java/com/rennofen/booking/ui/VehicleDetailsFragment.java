/*
 * Shows a vehicle's name, licence plate, provider icon and a grid of properties filled by
 * VehicleDetailsAdapter, plus a book button when the provider has a registration link. vehicle
 * must be set before onCreateView. onResume finds its views through getView(), so it relies on
 * onCreateView having returned a view; on each resume it loads the icon and hides the progress
 * bar. The fragment is the click listener for the book button and the details container and tells
 * them apart by view id.
 */
package com.rennofen.booking.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennofen.R;
import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.Vehicle;
import com.rennofen.adapters.VehicleDetailsAdapter;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public class VehicleDetailsFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = VehicleDetailsFragment.class.getSimpleName();

    private ProgressBar progressBar;

    /**
     * The vehicle shown. Whoever creates the fragment sets it before the view is created.
     */
    Vehicle vehicle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vehicle_details, null);
        Button book = (Button) view.findViewById(R.id.btn_vehicle_details_book);

        // With no registration link the book button is hidden and gets no click listener.
        if (vehicle.getLocalProvider().getRegistrationLink() == null) {
            book.setVisibility(View.GONE);
        } else {
            book.setVisibility(View.VISIBLE);
            book.setOnClickListener(this);
        }

        TextView displayNameView = (TextView) view.findViewById(R.id.tv_vehicle_details_display_name);
        displayNameView.setText(vehicle.getDisplayName());

        // A null or empty plate hides the whole licence_plate view, not only the text view.
        if (vehicle.getLicensePlate() == null || vehicle.getLicensePlate().isEmpty()) {
            view.findViewById(R.id.licence_plate).setVisibility(View.GONE);
        } else {
            TextView licencePlate = (TextView) view.findViewById(R.id.tv_licence_plate);
            licencePlate.setText(vehicle.getLicensePlate());
        }

        view.findViewById(R.id.rl_vehicle_details_container).setOnClickListener(this);

        GridView properties = (GridView) view.findViewById(R.id.gv_vehicle_details);
        VehicleDetailsAdapter adapter = new VehicleDetailsAdapter(getActivity(), vehicle);
        properties.setAdapter(adapter);

        return view;
    }

    @Override
    public void onResume() {

        super.onResume();

        // The icon is loaded again on every resume.
        ImageView icon = (ImageView) getView().findViewById(R.id.iv_vehicle_details_provider_icon);

        Picasso.with(getActivity()).load(vehicle.getLocalProvider().getIconSmall()).into(icon, null);

        progressBar = (ProgressBar) getView().findViewById(R.id.pb_vehicle_details_progress);
        progressBar.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View view) {

        // The map is filled with the vehicle before the switch, whichever view was tapped.
        Map<String, Object> values = new HashMap<>();
        EventParams.setVehicle(values, vehicle);

        switch (view.getId()) {
            case R.id.btn_vehicle_details_book:
                break;
            case R.id.rl_vehicle_details_container:
                break;
        }
    }


}
