/*
 * Holds one vehicle row's name and plate views and is the row's own click listener. On a tap it
 * reads the row's current adapter position and passes the adapter, the view, that position and the
 * vehicle at that position to the adapter's listener.
 */
package com.rennofen.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rennofen.R;

final class StationVehicleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private StationVehicleAdapter adapter;
    TextView nameView;
    TextView plateView;

    public StationVehicleViewHolder(StationVehicleAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameView = (TextView) itemView.findViewById(R.id.tv_station_details_item_name);
        plateView = (TextView) itemView.findViewById(R.id.tv_station_details_item_licenseplate);
        // Set once per holder; the position is read at tap time, so a rebound holder reports the
        // vehicle it shows now.
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            int pos = getAdapterPosition();
            // A row being removed or rebound has no position; such a tap is dropped.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            adapter.listener.onItemClick(adapter, view, pos, adapter.station.getVehicleList().get(pos));
        }
    }
}
