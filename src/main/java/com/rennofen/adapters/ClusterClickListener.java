package com.rennofen.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Implemented by whoever sets MixedClusterAdapter.clickListener, which must be set before a row is
 * clicked.
 */
public interface ClusterClickListener<T> {
  /**
   * Called when an item of the cluster list in the given adapter was clicked
   */
  void onItemClick(RecyclerView.Adapter adapter, View view, int position, T item);
}
