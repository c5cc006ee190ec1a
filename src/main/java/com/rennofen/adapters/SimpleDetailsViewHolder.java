/*
 * Binds one two-column details row: an icon and a text on each side plus an optional divider.
 * DateDetailsViewHolder extends bind for the date row.
 */
package com.rennofen.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennofen.R;

class SimpleDetailsViewHolder {
  private final View divider;
  private ImageView leftIcon;
  private TextView leftText;
  private ImageView rightIcon;
  private TextView rightText;

  public SimpleDetailsViewHolder(DetailsTableAdapter adapter, View v) {
    leftIcon = (ImageView) v.findViewById(R.id.iv_simple_details_table_item_icon_left);
    leftText = (TextView) v.findViewById(R.id.tv_simple_details_table_item_text_left);
    rightIcon = (ImageView) v.findViewById(R.id.iv_simple_details_table_item_icon_right);
    rightText = (TextView) v.findViewById(R.id.tv_simple_details_table_item_text_right);
    divider = v.findViewById(R.id.iv_simple_details_table_item_divider);
  }

  public void bind(DetailsItem model, boolean isLastRow) {
    leftIcon.setImageResource(model.leftIcon);
    leftText.setText(model.leftText);

    // add only available fields of the table
    if (model.rightIcon != -1) {
      rightIcon.setImageResource(model.rightIcon);
      rightText.setText(model.rightText);
    }

    // hide divider on last row
    if (divider != null) {
      final int visibility = isLastRow ? View.INVISIBLE : View.VISIBLE;
      divider.setVisibility(visibility);
    }
  }
}
