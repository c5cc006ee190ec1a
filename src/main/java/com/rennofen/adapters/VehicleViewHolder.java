/*
 * Holds a vehicle row of MixedClusterAdapter and reports a click on it to the adapter's
 * clickListener, along with the vehicle shown there.
 */
package com.rennofen.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennofen.R;

final class VehicleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  private MixedClusterAdapter adapter;

  TextView name;
  TextView licensePlate;
  ImageView providerIcon;

  VehicleViewHolder(MixedClusterAdapter adapter, View itemView) {
    super(itemView);

    this.adapter = adapter;

    this.name = (TextView) itemView.findViewById(R.id.tv_mixed_cluster_vehicle_name);
    this.licensePlate = (TextView) itemView.findViewById(R.id.tv_mixed_cluster_vehicle_license_plate);
    this.providerIcon = (ImageView) itemView.findViewById(R.id.iv_mixed_cluster_vehicle_provider);

    itemView.setOnClickListener(this);
  }

  @Override
  public final void onClick(View v) {
    // vehicleAt subtracts the headers and stations above the row, the same mapping
    // onBindViewHolder uses, so the clicked item matches the row shown.
    adapter.clickListener.onItemClick(adapter, v, getAdapterPosition(),
        adapter.vehicleAt(getAdapterPosition()));
  }
}
