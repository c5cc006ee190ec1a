/*
 * Shows one station: its location name, the number of vehicles, the provider's small icon and a
 * RecyclerView listing its vehicles through StationVehicleAdapter. The fragment is the adapter's
 * click listener; picking a vehicle puts its map location into an EventParams map and posts
 * "vehicle_selected" on the EventBus given to newInstance. newInstance sets station and listener
 * on fields, which must be set before the view is created.
 */
package com.rennofen.booking.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennofen.R;
import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.Station;
import com.rennofen.model.v2.pojo.Vehicle;
import com.rennofen.adapters.ClusterClickListener;
import com.rennofen.adapters.StationVehicleAdapter;
import com.squareup.picasso.Picasso;

import fsm.engine.core.EventBus;
import java.util.Map;

public final class StationDetailsFragment extends Fragment implements ClusterClickListener {

    private Station station;
    private EventBus listener;

    public static StationDetailsFragment newInstance(EventBus listener, Station station) {
        StationDetailsFragment fragment = new StationDetailsFragment();
        fragment.station = station;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Not attached here; the returned view is attached by the fragment manager.
        View view = inflater.inflate(R.layout.station_details_fragment, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_station_details);
        // The list's size does not depend on the adapter's contents, so RecyclerView can skip
        // re-laying it out when items change.
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        StationVehicleAdapter adapter = new StationVehicleAdapter(station);
        // StationVehicleViewHolder calls onItemClick on this fragment with the tapped vehicle.
        adapter.listener = this;
        recyclerView.setAdapter(adapter);

        TextView locationView = (TextView) view.findViewById(R.id.tv_station_details_location);
        TextView vehicleNumberView = (TextView) view.findViewById(R.id.tv_station_details_vehicles);
        ImageView providerIcon = (ImageView) view.findViewById(R.id.iv_station_details_provider);
        locationView.setText(station.getLocation().getDisplayName());
        // The count is the list size when the view is created; it is not updated afterwards.
        vehicleNumberView.setText(Integer.toString(station.getVehicleList().size()));

        Picasso.with(getContext()).load(station.getLocalProvider().getIconSmall())
                .into(providerIcon, null);

        return view;
    }

    @Override
    public final void onItemClick(RecyclerView.Adapter adapter, View view, int position, Object item) {
        // The adapter passes an element of the station's vehicle list, so the cast holds for
        // clicks from it.
        Vehicle vehicle = (Vehicle) item;
        Map<String, Object> values = EventParams.newParams();
        EventParams.setMapLocation(values, vehicle);
        listener.post("vehicle_selected", values);
    }
}
