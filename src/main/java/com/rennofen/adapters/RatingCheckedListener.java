/*
 * Handles a change in one rating row's radio group: it stores true or false on the rating bound to
 * that row, then scans all of the adapter's ratings and calls the adapter listener's refresh only
 * when none of them is still null.
 */
package com.rennofen.adapters;

import android.widget.RadioGroup;

import com.rennofen.R;
import com.rennofen.model.v2.pojo.BooleanRating;

final class RatingCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private RatingViewHolder holder;
    private BooleanRating rating;

    RatingCheckedListener(RatingViewHolder holder, BooleanRating rating) {
        this.holder = holder;
        this.rating = rating;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Any other id, such as -1 when the group is cleared, leaves the value unchanged.
        switch (checkedId) {
            case R.id.rb_rating_item_boolean_true:
                rating.setValue(true);
                break;
            case R.id.rb_rating_item_boolean_false:
                rating.setValue(false);
                break;
        }
        boolean allRatingsSet = true;
        for (BooleanRating rating : holder.adapter.ratings) {
            if (rating.getValue() == null) {
                allRatingsSet = false;
                break;
            }
        }

        // Refresh is called on every change made while all ratings are set, not just on the first.
        if (allRatingsSet) holder.adapter.listener.refresh();

    }
}
