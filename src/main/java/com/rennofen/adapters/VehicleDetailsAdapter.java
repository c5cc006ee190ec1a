/*
 * Builds the list of detail rows for one vehicle and binds them to list item views. The
 * constructor adds a row for each vehicle attribute that is not null, in a fixed order: walking
 * distance, filling level, transmission, color, seats, doors, exterior cleanliness, interior
 * cleanliness. The list is built only there, so later changes to the vehicle are not shown.
 * getView binds each row's icon and text by position.
 */
package com.rennofen.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennofen.R;
import com.rennofen.model.v2.pojo.Vehicle;

import java.util.ArrayList;
import java.util.List;

public class VehicleDetailsAdapter extends BaseAdapter {

    static final private String LOG_CLASS = VehicleDetailsAdapter.class.getSimpleName();

    private Context context;
    /**
     * Filled once in the constructor; getCount and getView read only this list.
     */
    private final List<DetailItem> items = new ArrayList<DetailItem>();

    private Vehicle vehicle;

    /**
     * The vehicle must not be null, since its getters are called right away.
     */
    public VehicleDetailsAdapter(Context context, Vehicle vehicle) {
        this.context = context;
        this.vehicle = vehicle;

        // Each missing attribute drops its row, so the count varies: a vehicle with only
        // directions and seats gives 2 rows.
        if (this.vehicle.getDirections() != null) {
            // The format string receives the walking time first and the formatted distance second.
            String distanceText = this.context.getString(R.string.vehicle_details_distance_text,
                    this.vehicle.getDirections().getWalkingTimeString(),
                    this.vehicle.getDirections().getFormattedDistanceString());
            items.add(new DetailItem(R.drawable.details_attribute_icn_walkingdistance, distanceText));
        }
        if (this.vehicle.getFillingLevel() != null) {
            items.add(new DetailItem(R.drawable.details_attribute_icn_fillinglevel, this.vehicle.getDisplayFillingLevel()));
        }
        if (this.vehicle.getTransmission() != null) {
            items.add(new DetailItem(R.drawable.details_attribute_icn_automatic, this.vehicle.getTransmission()));
        }
        if (this.vehicle.getColor() != null) {
            items.add(new DetailItem(R.drawable.details_attribute_icn_color, this.vehicle.getColor()));
        }
        if (this.vehicle.getSeats() != null) {
            items.add(new DetailItem(R.drawable.details_attribute_icn_seats, this.vehicle.getSeats().toString()));
        }
        if (this.vehicle.getDoors() != null) {
            items.add(new DetailItem(R.drawable.details_attribute_icn_doors, this.vehicle.getDoors().toString()));
        }
        if (this.vehicle.getCleanlinessExterior() != null) {
            // The raw cleanliness value is mapped to its display text by
            // Vehicle.getCleanlinessIndicator.
            items.add(new DetailItem(R.drawable.details_attribute_icn_cleanliness_exterior, Vehicle.getCleanlinessIndicator(this.vehicle.getCleanlinessExterior())));
        }
        if (this.vehicle.getCleanlinessInterior() != null) {
            items.add(new DetailItem(R.drawable.details_attribute_icn_cleanliness_interior, Vehicle.getCleanlinessIndicator(this.vehicle.getCleanlinessInterior())));
        }

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Callers get null for every position; row data is read only inside getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A recycled view is reused as is, but its icon and text are still looked up by id on
            // every call.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_details_item, null);
        }

        DetailItem item = items.get(position);

        ImageView imageView = (ImageView) view.findViewById(R.id.iv_vehicle_details_item_icon);
        imageView.setImageResource(item.iconRes);

        TextView textView = (TextView) view.findViewById(R.id.tv_vehicle_details_item_text);
        textView.setText(item.text);

        return view;
    }

}
