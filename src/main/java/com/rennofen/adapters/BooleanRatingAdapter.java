/*
 * Shows a booking's yes/no ratings as list rows, each with an icon, the rating text and a radio
 * group of two buttons. The constructor copies the booking's ratings into this adapter's own list
 * without their values, so answers picked in the rows are stored only on the copies. getView binds
 * a row and attaches a RatingCheckedListener, which writes the picked answer onto the copy and
 * calls the listener's refresh once every copy has a value. RatingViewHolder caches a row's views
 * and carries the adapter so the checked listener can reach the ratings and the refresh listener.
 */
package com.rennofen.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.rennofen.R;
import com.rennofen.model.v2.pojo.Booking;
import com.rennofen.model.v2.pojo.BooleanRating;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BooleanRatingAdapter extends BaseAdapter {
    private static final String TAG = BooleanRatingAdapter.class.getSimpleName();
    /**
     * Public, so RatingCheckedListener can scan it after each answer to see whether any rating is
     * still unanswered.
     */
    public List<BooleanRating> ratings;
    final Booking booking;
    /**
     * Receives refresh() from RatingCheckedListener each time a change leaves every rating with a
     * value.
     */
    Refreshable listener;


    public BooleanRatingAdapter(Booking booking, Refreshable listener) {
        this.booking = booking;
        this.listener = listener;
        ratings = copyRatings(booking);
    }

    /**
     * Copies id, both labels, icon URL and text of each rating but never calls setValue, so no
     * answer is carried over from the booking.
     */
    private static List<BooleanRating> copyRatings(Booking booking) {
        List<BooleanRating> result = new ArrayList<>();

        for (BooleanRating rating : booking.getRatingList()) {
            BooleanRating newRating = new BooleanRating();
            newRating.setId(rating.getId());
            newRating.setLabelFalse(rating.getLabelFalse());
            newRating.setLabelTrue(rating.getLabelTrue());
            newRating.setIconUrl(rating.getIconUrl());
            newRating.setText(rating.getText());
            result.add(newRating);
        }

        return result;
    }

    @Override
    public int getCount() {
        return ratings.size();
    }

    @Override
    public Object getItem(int position) {
        return ratings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RatingViewHolder holder;
        if (convertView == null) {
            // Inflated once per new row; the holder goes into the tag so a recycled row reuses the
            // views without looking them up again.
            convertView = View.inflate(parent.getContext(), R.layout.rating_item_boolean, null);
            holder = new RatingViewHolder(this, convertView);
            convertView.setTag(holder);
        } else holder = (RatingViewHolder) convertView.getTag();

        BooleanRating rating = ratings.get(position);

        // The launcher icon is shown while the rating's icon loads.
        Picasso.with(holder.icon.getContext()).load(rating.getIconUrl()).placeholder(R.drawable.ic_launcher).into(holder.icon, null);
        holder.headline.setText(rating.getText());
        holder.description.setText(rating.getText());

        // A recycled row shows the answer of the rating now at this position, not the one it showed
        // before. The old listener is dropped first, so showing the answer records nothing.
        holder.ratingGroup.setOnCheckedChangeListener(null);
        Boolean value = rating.getValue();
        // A null value checks -1, which clears the group, so an unanswered rating never shows the
        // previous rating's answer.
        holder.ratingGroup.check(value == null ? -1
                : value ? R.id.rb_rating_item_boolean_true : R.id.rb_rating_item_boolean_false);
        holder.ratingGroup.setOnCheckedChangeListener(new RatingCheckedListener(holder, rating));

        // Labels are set on every bind because a recycled row may still carry the labels of
        // another rating.
        RadioButton trueButton = (RadioButton) holder.ratingGroup.findViewById(R.id.rb_rating_item_boolean_true);
        RadioButton falseButton = (RadioButton) holder.ratingGroup.findViewById(R.id.rb_rating_item_boolean_false);

        trueButton.setText(rating.getLabelTrue());
        falseButton.setText(rating.getLabelFalse());

        return convertView;
    }
}
