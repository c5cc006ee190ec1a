/*
 * Holds a station row of MixedClusterAdapter and reports a click on it to the adapter's
 * clickListener, along with the station shown there.
 */
package com.rennofen.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennofen.R;

final class StationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  private MixedClusterAdapter adapter;

  TextView name;
  TextView vehicleCount;
  ImageView providerIcon;

  StationViewHolder(MixedClusterAdapter adapter, View itemView) {
    super(itemView);

    this.adapter = adapter;

    this.name = (TextView) itemView.findViewById(R.id.tv_mixed_cluster_station_name);
    this.vehicleCount = (TextView) itemView.findViewById(R.id.tv_mixed_cluster_station_vehicles);
    this.providerIcon = (ImageView) itemView.findViewById(R.id.iv_mixed_cluster_station_provider);

    itemView.setOnClickListener(this);
  }

  @Override
  public final void onClick(View v) {
    // One is subtracted for the station header at position 0, matching the index that
    // onBindViewHolder uses for the same row.
    adapter.clickListener.onItemClick(adapter, v, getAdapterPosition(),
        adapter.stations.get(getAdapterPosition() - 1));
  }
}
