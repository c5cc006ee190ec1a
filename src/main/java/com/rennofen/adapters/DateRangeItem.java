/*
 * Builds the date row shown at the top of a booking's details. Each Date is split into a date text
 * for the left or right column and a separate time-of-day text.
 */
package com.rennofen.adapters;

import com.rennofen.R;

import java.text.SimpleDateFormat;
import java.util.Date;

final class DateRangeItem extends DetailsItem {
  protected final String startTime;
  protected final String endTime;

  public DateRangeItem(DetailsTableAdapter adapter, Date from, Date to) {
    super(adapter, R.drawable.details_attribute_icn_startdate, "",
        R.drawable.details_attribute_icn_enddate, "");

    // Both formatters use the default locale and time zone, so the times shown follow the device
    // settings.
    final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
    final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    this.leftText = dateFormat.format(from);
    this.startTime = timeFormat.format(from);

    this.rightText = dateFormat.format(to);
    this.endTime = timeFormat.format(to);
  }
}
