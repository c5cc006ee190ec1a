/*
 * Feeds a list view with completed bookings, latest usage end first, one row per booking. The
 * constructor orders the list once; getView then fills a recycled or new row through a
 * BookingItemHolder kept in the row's tag. It looks up the booking's provider in the model's
 * configuration to load its small icon with Picasso, and it shows check-in start and end dates and
 * times. The row background and rating icon depend on whether the booking is rated.
 */
package com.rennofen.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rennofen.R;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.Booking;
import com.rennofen.model.v2.pojo.Provider;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BookingHistoryAdapter extends BaseAdapter {

    static final private String LOG_CLASS = BookingHistoryAdapter.class.getSimpleName();

    private List<Booking> bookings;

    private final MobilityModel model;

    /**
     * The given list is sorted and reversed in place, so the caller's own list ends up in this
     * order too.
     */
    public BookingHistoryAdapter(MobilityModel model, List<Booking> bookings) {
        this.bookings = bookings;
        this.model = model;
        if (this.bookings != null) {
            // A list of zero or one booking is already in order, so the sort is skipped.
            if (this.bookings.size() > 1) {
                Collections.sort(this.bookings, new BookingDateComparator(this));
                // The comparator sorts ascending, so reversing puts the latest usage end first;
                // ends 10, 30, 20 sort to 10, 20, 30 and reverse to 30, 20, 10.
                Collections.reverse(this.bookings);
            }
        } else {
            // A null list becomes an empty one, so getCount returns 0 instead of throwing.
            this.bookings = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return bookings.size();
    }

    @Override
    public Object getItem(int position) {
        return bookings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they follow the current list order and are not tied to a
        // booking.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no recycled view; the holder stored in its tag
        // spares the findViewById lookups on later reuse.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.booking_completed_list_item, null);
            convertView.setTag(new BookingItemHolder(this, convertView));
        }

        final BookingItemHolder holder = (BookingItemHolder) convertView.getTag();

        final Booking booking = bookings.get(position);
        final String providerId = booking.getVehicle().getProviderId();
        // The provider comes from this adapter's model configuration, keyed by the booking
        // vehicle's provider id.
        final Provider provider = holder.adapter.model.configCache.configuration.getProvider(providerId);

        Picasso.with(holder.icon.getContext())
                .load(provider.getIconSmall())
                .into(holder.icon, null);
        holder.title.setText(booking.getVehicle().getDisplayName());
        // The times shown are the check-in start and end, not the usage end used for ordering.
        final Date startDate = booking.getCheckInStart().toDate();
        final Date endDate = booking.getCheckInEnd().toDate();
        holder.startDate.setText(BookingItemHolder.formatDate(startDate));
        holder.startTime.setText(BookingItemHolder.formatTime(startDate));
        holder.endDate.setText(BookingItemHolder.formatDate(endDate));
        holder.endTime.setText(BookingItemHolder.formatTime(endDate));

        // The row background is white for rated bookings and light_accent for unrated ones.
        int backgroundColor;
        int ratingIcon;
        if (booking.isRated()) {
            backgroundColor = android.R.color.white;
            ratingIcon = R.drawable.details_rated_icn;
        } else {
            backgroundColor = R.color.light_accent;
            ratingIcon = R.drawable.details_unrated_icn;
        }
        // The color resource id must be resolved to a color value before it can be set as the
        // background.
        int backgroundColorInt = holder.root.getContext().getResources().getColor(backgroundColor);
        holder.root.setBackgroundColor(backgroundColorInt);
        holder.ratingIndicator.setImageResource(ratingIcon);
        return convertView;
    }
}
