package com.rennofen.adapters;

import com.rennofen.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The date row: the dates go into the normal text fields and the times of day into extra fields.
 * The empty strings passed to super are replaced below.
 */
final class DateRangeItem extends DetailsItem {
  protected final String startTime;
  protected final String endTime;

  public DateRangeItem(DetailsTableAdapter adapter, Date from, Date to) {
    super(adapter, R.drawable.details_attribute_icn_startdate, "",
        R.drawable.details_attribute_icn_enddate, "");

    // Both formats use the default locale and time zone.
    final SimpleDateFormat DSF = new SimpleDateFormat("dd.MM.yyyy");
    final SimpleDateFormat TSF = new SimpleDateFormat("HH:mm");

    this.leftText = DSF.format(from);
    this.startTime = TSF.format(from);

    this.rightText = DSF.format(to);
    this.endTime = TSF.format(to);
  }
}
