/*
 * Lists a booking's or a vehicle's attributes as icon-and-text rows for a ListView, two attributes
 * per row. A constructor fills items once. For a booking, a DateRangeItem row comes first. Then
 * addVehicleAttributes appends one entry per non-null attribute through addRow, which packs the
 * entries in pairs. getView creates a DateDetailsViewHolder for the date row and a
 * SimpleDetailsViewHolder for every other row, chosen by getItemViewType.
 */
package com.rennofen.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rennofen.R;
import com.rennofen.model.v2.pojo.Booking;
import com.rennofen.model.v2.pojo.Directions;
import com.rennofen.model.v2.pojo.Vehicle;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DetailsTableAdapter extends BaseAdapter {
  @SuppressWarnings("unused")
  private static final String TAG = DetailsTableAdapter.class.getSimpleName();

  private final Vehicle vehicle;

  private List<DetailsItem> items = new ArrayList<>();
  /**
   * Stays null when the adapter is built from a Vehicle, which is how getItemViewType knows there
   * is no date row.
   */
  private Booking booking;

  /**
   * @param booking information to show details for
   */
  public DetailsTableAdapter(Booking booking) {
    this.booking = booking;
    this.vehicle = booking.getVehicle();

    final Date start = booking.getCheckInStart().toDate();
    final Date end = booking.getCheckInEnd().toDate();

    // Its rightText is the empty string, not null, so addRow treats this row as full and starts
    // the first attribute on a new row.
    items.add(new DateRangeItem(this, start, end));

    addVehicleAttributes();
  }

  /**
   * @param vehicle information to show details for
   */
  public DetailsTableAdapter(Vehicle vehicle) {
    this.vehicle = vehicle;

    addVehicleAttributes();
  }

  private void addVehicleAttributes() {
    // add all valid vehicle attributes
    final Directions directions = vehicle.getDirections();
    if (directions != null) {
      addRow(R.drawable.details_attribute_icn_walkingdistance, directions
          .getWalkingTimeString() + " min");
    }

    if (vehicle.getFillingLevel() != null) {
      addRow(R.drawable.details_attribute_icn_fillinglevel, vehicle
          .getDisplayFillingLevel());
    }

    final String transmission = vehicle.getTransmission();
    if (transmission != null && !transmission.isEmpty()) {
      addRow(R.drawable.details_attribute_icn_automatic, transmission);
    }

    final String engineType = vehicle.getEngineType();
    if (engineType != null) {
      addRow(R.drawable.details_attribute_icn_engine, engineType);
    }

    final Integer doors = vehicle.getDoors();
    if (doors != null) {
      addRow(R.drawable.details_attribute_icn_doors, Integer.toString(doors));
    }

    final Integer seats = vehicle.getSeats();
    if (seats != null) {
      addRow(R.drawable.details_attribute_icn_seats, Integer.toString(seats));
    }

    final String color = vehicle.getColor();
    if (color != null) {
      addRow(R.drawable.details_attribute_icn_color, color);
    }

    final Float cleanlinessInterior = vehicle.getCleanlinessInterior();
    if (cleanlinessInterior != null) {
      // The value is scaled to five stars and rounded. For example, 0.7 gives Math.round(3.5) = 4,
      // and the char array of four '\0' characters becomes four U+2606 stars.
      final int starCount = Math.round(5 * cleanlinessInterior);
      final String stars = new String(new char[starCount]).replace("\0", "\u2606");
      addRow(R.drawable.details_attribute_icn_cleanliness_interior, stars);
    }

    final Float cleanlinessExterior = vehicle.getCleanlinessExterior();
    if (cleanlinessExterior != null) {
      final int starCount = Math.round(5 * cleanlinessExterior);
      final String stars = new String(new char[starCount]).replace("\0", "\u2606");
      addRow(R.drawable.details_attribute_icn_cleanliness_exterior, stars);
    }
  }

  /**
   * Fills the right half of the last row when it is free, otherwise starts a new row, so three
   * attributes give rows [a, b] and [c, empty]. A new row's rightIcon of -1 tells
   * SimpleDetailsViewHolder to leave the right side unset.
   */
  private void addRow(int icon, String text) {
    // find last row
    DetailsItem last = null;
    if (!items.isEmpty()) {
      last = items.get(items.size() - 1);
    }

    // check for space in row
    if (last == null || last.rightText != null) {
      // no space left, create new row
      final DetailsItem item = new DetailsItem(this, icon, text, -1, null);
      items.add(item);
    } else {
      // space available, add item to row
      last.rightText = text;
      last.rightIcon = icon;
    }
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    // getView reads rows from items directly rather than through this method.
    return null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    SimpleDetailsViewHolder vh;

    // Only a null convertView leads to inflation. A recycled view is reused as it is, which relies
    // on the ListView passing back a view of the same type that getItemViewType reports.
    if (convertView == null) {
      final View v;
      if (getItemViewType(position) == 0) {
        // date row
        v = View.inflate(parent.getContext(), R.layout.date_details_table_item, null);
        vh = new DateDetailsViewHolder(this, v);
      } else {
        // normal row
        v = View.inflate(parent.getContext(), R.layout.simple_details_table_item, null);
        vh = new SimpleDetailsViewHolder(this, v);
      }
      v.setTag(vh);
      convertView = v;
    }

    vh = ((SimpleDetailsViewHolder) convertView.getTag());
    // The last row gets isLastRow true so that its holder hides the divider below it.
    final boolean isLastRow = position == getCount() - 1;
    vh.bind(items.get(position), isLastRow);

    return convertView;
  }

  @Override
  public int getViewTypeCount() {
    return 2;
  }

  @Override
  public int getItemViewType(int position) {
    // the first row of a booking shows the date range
    return booking != null && position == 0 ? 0 : 1;
  }
}
