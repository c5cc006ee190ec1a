/*
 * Holds the title view of a group header in MixedClusterAdapter, which sets the stations or
 * vehicles title when binding.
 */
package com.rennofen.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rennofen.R;

final class MixedHeaderViewHolder extends RecyclerView.ViewHolder {
  TextView title;

  MixedHeaderViewHolder(@SuppressWarnings("UnusedParameters") MixedClusterAdapter adapter, View itemView) {
    super(itemView);

    this.title = (TextView) itemView.findViewById(R.id.tv_mixed_cluster_header_title);
  }
}
