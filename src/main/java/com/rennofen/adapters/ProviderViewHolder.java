/*
 * Holds the icon and switch of one provider row. It is stored as the row view's tag so that
 * NavigationAdapter.getView can rebind recycled rows.
 */
package com.rennofen.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import com.rennofen.R;

final class ProviderViewHolder {
  final NavigationAdapter adapter;

  ImageView icon;
  Switch toggle;

  public ProviderViewHolder(NavigationAdapter adapter, View convertView) {
    this.adapter = adapter;

    this.icon = (ImageView) convertView.findViewById(R.id.iv_navigation_provider);
    this.toggle = (Switch) convertView.findViewById(R.id.sw_provider);
  }
}
