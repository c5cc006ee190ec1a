/*
 * Shows the vehicles of one station in a RecyclerView, one row with name and licence plate per
 * vehicle. Positions index straight into station.getVehicleList(), read on each call, so the
 * count, the binding and the click handling in StationVehicleViewHolder all use that same list.
 * Taps reach the public listener field through the holder.
 */
package com.rennofen.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennofen.R;
import com.rennofen.model.v2.pojo.Station;
import com.rennofen.model.v2.pojo.Vehicle;

public final class StationVehicleAdapter extends RecyclerView.Adapter<StationVehicleViewHolder> {
    final Station station;
    /**
     * May be null; clicks are then ignored in StationVehicleViewHolder.
     */
    public ClusterClickListener<Vehicle> listener;

    @Override
    public final void onBindViewHolder(StationVehicleViewHolder vehicleViewHolder, int position) {
        Vehicle vehicle =  station.getVehicleList().get(position);
        vehicleViewHolder.nameView.setText(vehicle.getDisplayName());
        vehicleViewHolder.plateView.setText(vehicle.getLicensePlate());
    }

    @Override
    public final StationVehicleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with the parent but not attached, so the parent's layout params apply while
        // RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.station_details_item, viewGroup, false);

        // The holder keeps the adapter so a tap can reach its listener and station.
        StationVehicleViewHolder holder = new StationVehicleViewHolder(this, v);
        return holder;
    }

    public StationVehicleAdapter(Station station) {
        this.station = station;
    }

    @Override
    public final int getItemCount() {
        return station.getVehicleList().size();
    }
}
