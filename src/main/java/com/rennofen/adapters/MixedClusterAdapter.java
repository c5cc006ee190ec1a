/*
 * Lists the items of one map cluster in a RecyclerView, stations first and vehicles second, each
 * group under its own header. The constructor splits the given MapItems by type and drops any that
 * are neither. getItemCount, getItemViewType and vehicleAt all derive positions from the two list
 * sizes. The view holders use stations and vehicleAt to find the clicked item before reporting it
 * to clickListener.
 */
package com.rennofen.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennofen.R;
import com.rennofen.model.v2.pojo.MapItem;
import com.rennofen.model.v2.pojo.Station;
import com.rennofen.model.v2.pojo.Vehicle;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public final class MixedClusterAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  final List<Station> stations = new ArrayList<>();
  private final List<Vehicle> vehicles = new ArrayList<>();

  /**
   * Called by the station and vehicle holders on each click, so it has to be set before the list
   * can be tapped.
   */
  public ClusterClickListener<MapItem> clickListener;

  public MixedClusterAdapter(List<MapItem> items) {
    for (MapItem item : items) {
      if (item instanceof Station) {
        stations.add((Station) item);
      } else if (item instanceof Vehicle) {
        vehicles.add((Vehicle) item);
      }
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder = null;
    View v;

    // View types 0 and 2 are the station and vehicle headers and share one layout; their titles
    // are set in onBindViewHolder.
    switch (viewType) {
      case 0:
      case 2:
        v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.mixed_cluster_list_header, parent, false);
        holder = new MixedHeaderViewHolder(this, v);
        break;
      case 1:
        v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.mixed_cluster_list_station, parent, false);
        holder = new StationViewHolder(this, v);
        break;
      case 3:
        v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.mixed_cluster_list_vehicle, parent, false);
        holder = new VehicleViewHolder(this, v);
        break;
      default:
        break;
    }

    return holder;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final int type = getItemViewType(position);
    switch (type) {
      case 0:
        ((MixedHeaderViewHolder) holder).title.setText(R.string.mixed_cluster_header_stations);
        break;
      case 1:
        final StationViewHolder stationHolder = (StationViewHolder) holder;
        // Position 0 is the station header whenever there are stations, so station i sits at
        // position i + 1.
        final Station station = stations.get(position - 1);
        stationHolder.name.setText(station.getDisplayName());
        stationHolder.vehicleCount.setText(Integer.toString(station.getVehicleList().size()));

        final String iconURLStation = station.getLocalProvider().getIconSmall();
        Picasso.with(stationHolder.providerIcon.getContext())
            .load(iconURLStation).into(stationHolder.providerIcon, null);
        break;
      case 2:
        ((MixedHeaderViewHolder) holder).title.setText(R.string.mixed_cluster_header_vehicles);
        break;
      case 3:
        final VehicleViewHolder vehicleHolder = (VehicleViewHolder) holder;
        final Vehicle vehicle = vehicleAt(position);
        vehicleHolder.name.setText(vehicle.getDisplayName());
        vehicleHolder.licensePlate.setText(vehicle.getLicensePlate());

        final String iconURLVehicle = vehicle.getLocalProvider().getIconSmall();
        Picasso.with(vehicleHolder.providerIcon.getContext())
            .load(iconURLVehicle).into(vehicleHolder.providerIcon, null);
        break;
      default:
        break;
    }
  }

  /**
   * With 2 stations, positions 0 and 3 are headers and vehicles start at 4, so position 4 maps to
   * index 4 - (2 + 2) = 0. Without stations the only header is at 0, and position 1 maps to index
   * 0.
   */
  final Vehicle vehicleAt(int adapterPosition) {
    int position;
    if (stations.isEmpty()) {
      // -1 for header
      position = adapterPosition - 1;
    } else {
      // -2 for both headers, minus the stations
      position = adapterPosition - (stations.size() + 2);
    }

    return vehicles.get(position);
  }

  @Override
  public final int getItemCount() {
    // Each group adds its size, plus one header only if it is non-empty; 2 stations and 3 vehicles
    // give 2 + 1 + 1 + 3 = 7.
    int count = stations.size();
    count += stations.isEmpty() ? 0 : 1;
    count += vehicles.isEmpty() ? 0 : 1;
    count += vehicles.size();
    return count;
  }

  @Override
  public final int getItemViewType(int position) {
    if (position == 0 && !stations.isEmpty()) {
      // station header
      return 0;
    } else if (!stations.isEmpty() && position > 0 && position < stations.size() + 1) {
      // stations
      return 1;
    } else if (!vehicles.isEmpty() && !stations.isEmpty() && position == stations.size() + 1) {
      // vehicles header
      return 2;
    } else if (position == 0 && stations.isEmpty()) {
      // vehicles header
      return 2;
    }
    // Every remaining position lies after the vehicle header, so it is a vehicle row.
    return 3;
  }
}
