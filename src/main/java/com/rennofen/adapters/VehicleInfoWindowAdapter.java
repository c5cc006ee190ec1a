/*
 * Builds the info popup for a map marker. The marker's item comes from the cluster renderer. When
 * there is no item, it returns null, and the map then calls getInfoContents, whose null falls back
 * to the map's default window. The fuel row is shown only for vehicles that have a filling level.
 * The distance row shows walking time and distance, or dash placeholders when the item has no
 * directions.
 */
package com.rennofen.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.rennofen.R;
import com.rennofen.model.v2.pojo.MapItem;
import com.rennofen.model.v2.pojo.Vehicle;

public class VehicleInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private static final String TAG = VehicleInfoWindowAdapter.class.getSimpleName();
    private final Context context;
    private final ClusterRenderer renderer;

    /**
     * Create a new InfoWindowAdapter which is used for vehicle clusters and
     * renders the info popups of vehicles.
     */
    public VehicleInfoWindowAdapter(Context context, ClusterRenderer renderer) {
        this.context = context;
        this.renderer = renderer;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A fresh view is inflated for each popup, so visibility set by bindRow never carries
        // over.
        View view = LayoutInflater.from(context).inflate(R.layout.vehicle_marker_info_popup, null);

        // Setup UI elements and style fonts.
        TextView title = (TextView) view.findViewById(R.id.tv_vehicle_popup_name);

        // The renderer maps the marker back to its single item; a marker with no item, such as a
        // cluster marker, gives null.
        MapItem mapItem = (MapItem) renderer.getClusterItem(marker);
        if (mapItem != null) {
            Vehicle vehicle = null;
            // For a map item that is not a Vehicle, the cast fails and vehicle stays null, which
            // hides the fuel row.
            try {
                vehicle = (Vehicle) mapItem;
            } catch (ClassCastException e) {
            }

            bindRow((ImageView) view.findViewById(R.id.iv_vehicle_popup_fuel),
                    (TextView) view.findViewById(R.id.tv_vehicle_popup_fuel),
                    // Accept null or empty value.
                    (vehicle != null && vehicle.getFillingLevel() != null) ? vehicle.getDisplayFillingLevel() : null
            );

            // Vehicle title
            title.setText(mapItem.getDisplayName());

            // Vehicle distance row.
            bindRow((ImageView) view.findViewById(R.id.iv_vehicle_popup_distance),
                    (TextView) view.findViewById(R.id.tv_vehicle_popup_distance),
                    mapItem.getDirections() != null ? context.getString(R.string.vehicle_popup_distance_text,
                    mapItem.getDirections().getWalkingTimeString(),
                    mapItem.getDirections().getFormattedDistanceString()) : context.getString(R.string.vehicle_popup_distance_text,
                    " - ", " - m"));

            return view;
        } else {
            // With no item, the map falls back to getInfoContents, which also returns null, so the
            // map's default window is shown.
            return null;
        }
    }

    /**
     * A null or empty value hides both icon and text with GONE, so the row takes no space; any
     * other value shows both with the text set.
     */
    private static void bindRow(final ImageView icon, final TextView text, final String value) {
        if (value == null || value.isEmpty()) {
            icon.setVisibility(View.GONE);
            text.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            text.setVisibility(View.VISIBLE);
            text.setText(value);
        }
    }

    @Override
    public View getInfoContents(final Marker marker) {
        return null;
    }
}
