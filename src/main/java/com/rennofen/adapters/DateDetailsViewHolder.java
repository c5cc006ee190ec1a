/*
 * Fills one date row of the details table. The base holder sets the icons and the formatted dates,
 * and this subclass adds the start and end times into two further text views.
 */
package com.rennofen.adapters;

import android.view.View;
import android.widget.TextView;

import com.rennofen.R;

final class DateDetailsViewHolder extends SimpleDetailsViewHolder {
  private TextView timeLeft;
  private TextView timeRight;

  /**
   * @param adapter the holder is associated with
   * @param view to associate with the {@link DateDetailsViewHolder}
   */
  public DateDetailsViewHolder(DetailsTableAdapter adapter, View view) {
    super(adapter, view);
    timeLeft = (TextView) view.findViewById(R.id.tv_simple_details_table_item_time_left);
    timeRight = (TextView) view.findViewById(R.id.tv_simple_details_table_item_time_right);
  }

  @Override
  public final void bind(DetailsItem item, boolean isLastRow) {
    super.bind(item, isLastRow);

    // The cast holds because DetailsTableAdapter creates this holder only for view type 0, and
    // that row is always the DateRangeItem added first.
    final DateRangeItem model = (DateRangeItem) item;
    timeLeft.setText(model.startTime);
    timeRight.setText(model.endTime);
  }
}
