/*
 * Holds the views of one boolean rating row, looked up by id once when the row is inflated,
 * together with the adapter, through which RatingCheckedListener reaches the adapter's ratings and
 * its refresh listener.
 */
package com.rennofen.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rennofen.R;

final class RatingViewHolder {
    final BooleanRatingAdapter adapter;
    ImageView icon;
    TextView headline;
    TextView description;
    RadioGroup ratingGroup;

    public RatingViewHolder(BooleanRatingAdapter adapter, View convertView) {
        this.adapter = adapter;
        icon = (ImageView) convertView.findViewById(R.id.iv_rating_item_boolean_icon);
        headline = (TextView) convertView.findViewById(R.id.tv_rating_item_boolean_headline);
        description = (TextView) convertView.findViewById(R.id.tv_rating_item_boolean_description);
        ratingGroup = (RadioGroup) convertView.findViewById(R.id.rg_rating_item_boolean);
    }
}
