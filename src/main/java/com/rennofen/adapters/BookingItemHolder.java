/*
 * Keeps the widgets of one completed-booking row, looked up by id once when the row is inflated,
 * plus a reference back to the adapter that owns the row. Two static helpers format a Date for
 * display: one as a two-digit day, two-digit month and four-digit year separated by dots, the
 * other as hours and minutes on a 24-hour clock.
 */
package com.rennofen.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennofen.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class BookingItemHolder {
    /**
     * getView reaches the model's provider configuration through this reference.
     */
    final BookingHistoryAdapter adapter;
    final ImageView ratingIndicator;
    final ImageView icon;
    final TextView title;
    final TextView startDate;
    final TextView startTime;
    final TextView endDate;
    final TextView endTime;
    final View root;

    /**
     * Create new Booking Item holder for View, assigned to BookingHistoryAdapter parent.
     *
     * @param parent BookingHistoryAdapter
     * @param view   View which includes the views. Here those widgets are looked up.
     */
    public BookingItemHolder(BookingHistoryAdapter parent, View view) {
        this.adapter = parent;
        this.ratingIndicator = (ImageView) view.findViewById(R.id.iv_booking_completed_list_item_rating_indicator);
        this.icon = (ImageView) view.findViewById(R.id.iv_booking_completed_list_item_icon);
        this.title = (TextView) view.findViewById(R.id.tv_booking_completed_list_item_title);
        this.startDate = (TextView) view.findViewById(R.id.tv_booking_completed_list_item_start_date);
        this.startTime = (TextView) view.findViewById(R.id.tv_booking_completed_list_item_start_time);
        this.endDate = (TextView) view.findViewById(R.id.tv_booking_completed_list_item_end_date);
        this.endTime = (TextView) view.findViewById(R.id.tv_booking_completed_list_item_end_time);
        // The root is the whole row; getView sets the rated or unrated background on it.
        this.root = view;
    }

    public static String formatDate(Date date) {
        // A new formatter is built on each call, using the device's default locale and time zone.
        final DateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");
        return simpleDateFormat.format(date);
    }

    public static String formatTime(Date date) {
        // HH is the 24-hour clock, so a time of 9:05 in the evening gives 21:05.
        final DateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(date);
    }
}
