package com.rennofen.adapters;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Collection;
import java.util.HashSet;

/**
 * A super simple, no frills implementation of the {@link Cluster} interface.
 * <p>
 * cluster logic in {@link ItemFilterAlgorithm}
 */
public final class SimpleCluster<T extends ClusterItem> implements Cluster<T> {
  /**
   * Package-private and reassignable so that ProviderClusterAlgorithm can swap in another
   * cluster's items. getSize then reports the size of that collection.
   */
  Collection<T> items = new HashSet<>();
  private T item;

  /**
   * A Cluster of size 1, containing only the supplied item.
   *
   * @param item the only item of this {@link Cluster}
   */
  SimpleCluster(T item) {
    this.item = item;
    this.items.add(item);
  }

  @Override
  public final LatLng getPosition() {
    // The position always comes from the constructor item, even after items has been replaced.
    return item.getPosition();
  }

  @Override
  public final Collection<T> getItems() {
    return items;
  }

  @Override
  public final int getSize() {
    return items.size();
  }

}
